/*
 * Downloads one question bank over a socket into a temporary file on external storage, imports it
 * into the local store, then deletes the file. The activity learns of progress and outcome only
 * through messages posted to its handler: 1 at start, 2 before import, 3 on success, 5 on a failed
 * import, 4 on any I/O error, and 6 when payRequired is set during the download. The chosen item
 * id in ExamActivity.timeoutSeconds names both the file and the requested bank, so it must be set
 * before start().
 */
package com.tellenix.exam;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class ExamDownloadThread extends Thread {

	final ModelExamActivity activity;

	int result = 1;
	int imported = 0;

	ExamDownloadThread(ModelExamActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Cleared first so that a flag left over from an earlier run cannot cut this download
		// short. The read loop checks it after every chunk, so setting it elsewhere stops the
		// download early.
		ExamActivity.payRequired = false;
		this.activity.handler.sendEmptyMessage(1);
		String sdPath = Environment.getExternalStorageDirectory() + "/";

		activity.filePath = sdPath + "NEIKEHULI" + "_"
				+ ExamActivity.timeoutSeconds;
		activity.file = new File(activity.filePath);
		if (!activity.file.getParentFile().exists()) {
			activity.file.getParentFile().mkdirs();
		}

		FileOutputStream fos = null;
		try {
			activity.socket = new Socket();
			activity.socket.connect(new InetSocketAddress(
					ExamActivity.serverHost, 10035), 3000);
			if (!activity.socket.isConnected()) {
				return;
			}
			byte[] clientData = new byte[1024];
			int readCount = 0;
			PrintWriter pOut = new PrintWriter(activity.socket
					.getOutputStream());
			InputStream in = activity.socket.getInputStream();
			if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
				ExamActivity.deviceInfo = "guestNeiKeHuLi";
				ExamActivity.guestUserKey = "guestNeiKeHuLi";
			}
			pOut.write("#E@V#E@R#S@T#A@RGETFILEFROMNET#"
					+ ExamActivity.guestUserName + "#"
					+ ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo
					+ "#" + ExamActivity.timeoutSeconds);
			pOut.flush();
			fos = new FileOutputStream(activity.file);
			int count = 0;
			// Reads until the server ends the stream, appending each chunk to the file as it
			// arrives.
			while ((readCount = in.read(clientData)) > 0) {
				count += readCount;
				fos.write(clientData, 0, readCount);
				if (ExamActivity.payRequired) {
					break;
				}
			}
			fos.close();
			in.close();
			activity.socket.close();
			if (ExamActivity.payRequired) {
				this.activity.handler.sendEmptyMessage(6);
				ExamActivity.payRequired = false;
				return;
			}
		} catch (IOException ie) {
			ie.printStackTrace();
			try { if (fos != null) fos.close(); activity.socket.close(); } catch (IOException e) { }
			this.activity.handler.sendEmptyMessage(4);
			return;
		}
		imported = 0;
		this.activity.handler.sendEmptyMessage(2);
		activity.file = new File(activity.filePath);
		// A return value of 0 means the import succeeded. Any other value leaves imported at 0 and
		// leads to message 5.
		result = ExamActivity.importQuestionFile(ExamActivity.timeoutSeconds,
				activity.filePath, this.activity.handler, 4,
				this.activity.getBaseContext());
		if (result == 0) {
			imported = 1;
		}

		// The file is removed whether or not the import succeeded.
		if (activity.file.exists()) {
			activity.file.delete();
		}
		if (imported == 0) {
			this.activity.handler.sendEmptyMessage(5);
		} else {
			this.activity.handler.sendEmptyMessage(3);
		}
	}
}
