/*
 * Downloads the update package over a plain socket to the root of external storage and reports
 * through the updater's progressHandler. It connects to ExamActivity.serverHost on port 10035 with
 * a 3 second timeout and sends a '#'-separated request carrying the guest name, key and device
 * info. The reply has the form size#field and ends at "@@". After sending READY, it copies the
 * stream into the file, posting message 1 after each read and message 2 at end of stream, and
 * stops early if cancelled is set. On I/O or parse errors it closes what it opened, posts message
 * 3 and dismisses the dialog.
 */
package com.tellenix.update;

import android.os.Environment;

import com.tellenix.exam.ExamActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class DownloadThread extends Thread {

	final SoftUpdate updater;

	DownloadThread(SoftUpdate softUpdate) {
		updater = softUpdate;
	}

	public void run() {
		int downloadCount = 0;
		String sdpath = Environment.getExternalStorageDirectory() + "/";
		// The path is stored on the shared updater so that installApk opens the same file.
		updater.apkPath = sdpath + "MyPromgram.apk";
		updater.apkFile = new File(updater.apkPath);
		System.out.println(updater.apkPath);
		if (!updater.apkFile.getParentFile().exists()) {
			updater.apkFile.getParentFile().mkdirs();
		}

		FileOutputStream fos = null;
		try {
			updater.socket = new Socket();
			InetSocketAddress inetAdd = new InetSocketAddress(ExamActivity.serverHost, 10035);

			updater.socket.connect(inetAdd, 3000); 

			if (!updater.socket.isConnected()) {
				return;
			}

			byte[] buffer = new byte[1024];
			PrintWriter writer = new PrintWriter(updater.socket.getOutputStream());
			InputStream inputStream = updater.socket.getInputStream();

			// 先接受总长度（大小），再接受文件本身
			if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
				ExamActivity.guestUserKey = "guestNeiKeHuLi";
				ExamActivity.deviceInfo = "guestNeiKeHuLi";
			}
			writer.write("#E@V#E@R#S@T#A@RUPDATEAPKSOFT#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo + "#");
			writer.flush();

			ExamActivity.readReply(inputStream, buffer);
			SoftUpdate.serverResponse = new String(buffer);
			int rear = 0;
			// Scans for the first "@@" pair; for example, the bytes "5120#x@@" give rear 6 and the
			// reply "5120#x". If no pair is found, the scan stops at buffer.length - 1, so at most
			// 1023 bytes are kept.
			while (buffer[rear] != '@' || buffer[rear + 1] != '@') {
				rear++;
				if (rear >= buffer.length - 1) {
					break;
				}
			}
			SoftUpdate.serverResponse = SoftUpdate.serverResponse.substring(0, rear);
			
			String[] replyFields = SoftUpdate.serverResponse.split("#");
			System.out.println("temp_result.length is " + replyFields.length);
			// A non-numeric size throws NumberFormatException, and a reply without '#' makes
			// replyFields[1] throw; both land in the catch below.
			updater.totalSize = Integer.parseInt(replyFields[0]);
			String temp = replyFields[1];
			updater.validateResponse(temp);
			System.out.println(updater.totalSize);
			writer.write("READY"); // 发送
			writer.flush();

			fos = new FileOutputStream(updater.apkFile);
			while (true) {
				int numRead = inputStream.read(buffer);
				downloadCount += numRead;
				// Progress is the percentage rounded down; for example, 51200 of 102400 bytes
				// gives 50. If totalSize is 0, the float division is not finite and the cast does
				// not give a percentage.
				updater.progress = (int) (((float) downloadCount / updater.totalSize) * 100);

				updater.progressHandler.sendEmptyMessage(1);
				// read returns -1 at end of stream, and that -1 is also added to downloadCount
				// before this check; that branch ends the loop and asks for installation.
				if (numRead > 0) {
					fos.write(buffer, 0, numRead);
				} else {
					// 下载完成后安装
					updater.progressHandler.sendEmptyMessage(2);
					break;
				}
				// Cancellation is checked only after a chunk is written, so at most one more chunk
				// reaches the file; the partial file is closed, and no install message is sent.
				if (updater.cancelled) {
					break;
				}
			}
			fos.close();
			inputStream.close();
			updater.socket.close();
		} catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			try {
				if (fos != null)
					fos.close();
				updater.socket.close();
			} catch (IOException ignored) {
			}
			// 通知下载失败并关闭下载对话框
			updater.progressHandler.sendEmptyMessage(3);
			updater.progressDialog.dismiss();
			return;
		}
		// 取消下载对话框显示
		updater.progressDialog.dismiss();
	}
}
