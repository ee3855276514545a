/*
 * Transfers files over FTP with an anonymous login to ExamActivity.serverHost and reports progress
 * through callbacks as a status string, a byte count and a file. Each public method opens its own
 * connection; if that fails, it reports the connect-failure status and returns. On the normal path
 * it logs out and disconnects at the end, while an IOException during a transfer disconnects and
 * is rethrown. A downloaded name ending in .zip is unpacked into the target folder after a
 * successful transfer.
 */
package com.tellenix.tools;

import com.tellenix.exam.ExamActivity;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FtpHelper {

	/**
	 * One client serves every call and holds the connection state, so calls on one instance must
	 * not overlap.
	 */
	private final FTPClient ftpClient = new FTPClient();

	private boolean openConnect() {
		try {
			ftpClient.setControlEncoding("UTF-8");
			// Integer.getInteger reads the system property neikehuli.ftpPort, not an environment
			// variable, and falls back to 21 when the property is unset or not a number.
			ftpClient.connect(ExamActivity.serverHost, Integer.getInteger("neikehuli.ftpPort", 21));
			if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
					&& ftpClient.login("anonymous", "neikehuli")) {
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				return true;
			}
			// Reached when the greeting reply is not positive or the login is refused.
			ftpClient.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				ftpClient.disconnect();
			} catch (IOException ignored) {
			}
		}
		return false;
	}

	private void closeConnect() throws IOException {
		ftpClient.logout();
		ftpClient.disconnect();
	}

	// 上传本地文件夹中的所有文件到服务器文件夹（不存在则创建）
	public void uploadDirectory(String localDir, String remoteDir, TransferCallback callback) throws IOException {
		if (!openConnect()) {
			callback.onProgress("ftp连接失败", 0, null);
			return;
		}
		// An absolute path starts from the root. Each path component is entered, and created first
		// if entering fails, so /a/b ends in b whether or not a and b already existed.
		if (remoteDir.startsWith("/"))
			ftpClient.changeWorkingDirectory("/");
		for (String dir : remoteDir.split("/")) {
			if (dir.length() > 0 && !ftpClient.changeWorkingDirectory(dir)) {
				ftpClient.makeDirectory(dir);
				ftpClient.changeWorkingDirectory(dir);
			}
		}
		long total = 0;
		// Only plain files at the top level are sent and subfolders are skipped; total counts the
		// bytes of files already stored.
		for (File file : new File(localDir).listFiles()) {
			if (!file.isFile())
				continue;
			InputStream in = new FileInputStream(file);
			boolean stored;
			try {
				stored = ftpClient.storeFile(file.getName(), in);
			} catch (IOException e) {
				ftpClient.disconnect();
				throw e;
			} finally {
				in.close();
			}
			// A refused store stops the loop and reports the bytes stored before that file,
			// together with the file that failed.
			if (!stored) {
				callback.onProgress("ftp文件上传失败", total, file);
				closeConnect();
				return;
			}
			total += file.length();
		}
		callback.onProgress("ftp文件上传成功", total, null);
		closeConnect();
		callback.onProgress("ftp断开连接", total, null);
	}

	// 下载服务器文件到本地文件夹，zip包下载后解压到该文件夹
	public void downloadFile(String remotePath, String localDir, String fileName, DownloadCallback callback) throws IOException {
		if (!openConnect()) {
			callback.onProgress("ftp连接失败", 0, null);
			return;
		}
		// An empty listing means the path does not exist; otherwise the size of the first entry is
		// the base for the percentage.
		FTPFile[] files = ftpClient.listFiles(remotePath);
		if (files.length == 0) {
			callback.onProgress("ftp上文件不存在", 0, null);
			closeConnect();
			return;
		}
		long size = files[0].getSize();
		new File(localDir).mkdirs();
		File localFile = new File(localDir, fileName);
		OutputStream out = new FileOutputStream(localFile);
		InputStream in = ftpClient.retrieveFileStream(remotePath);
		byte[] buffer = new byte[8192];
		long done = 0;
		long step = 0;
		int length;
		try {
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				done += length;
				// 每下载5%通知一次
				while (step < 20 && done * 20 / size > step) {
					step++;
					callback.onProgress("ftp文件正在下载", done, localFile);
				}
			}
		} catch (IOException e) {
			ftpClient.disconnect();
			throw e;
		} finally {
			out.close();
			in.close();
		}
		// completePendingCommand reads the server's final reply to the retrieve; Commons Net
		// requires it after retrieveFileStream before the next command.
		if (ftpClient.completePendingCommand()) {
			if (fileName.endsWith(".zip"))
				unzip(localFile, localDir);
			callback.onProgress("ftp文件下载成功", done, localFile);
		} else {
			callback.onProgress("ftp文件下载失败", done, null);
		}
		closeConnect();
		callback.onProgress("ftp断开连接", done, null);
	}

	private static void unzip(File zipFile, String dir) throws IOException {
		// The trailing separator stops a sibling folder such as dir2 from passing the prefix check
		// against dir.
		String root = new File(dir).getCanonicalPath() + File.separator;
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
		byte[] buffer = new byte[8192];
		ZipEntry entry;
		try {
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				// 解压路径超出目标文件夹的条目跳过
				if (!file.getCanonicalPath().startsWith(root))
					continue;
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are created because file entries may come without their own
				// directory entries.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				int length;
				try {
					while ((length = zip.read(buffer)) != -1)
						out.write(buffer, 0, length);
				} finally {
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
