/*
 * Asks the server for the current version and reports the result through versionHandler. It
 * connects to ExamActivity.serverHost on port 10035 with a 3 second timeout and sends the version
 * request with the guest name, key and device info. The reply is read into a 20-byte buffer and
 * cut at the first "@@". If the text equals ExamActivity.appVersion, upToDate becomes true;
 * otherwise it becomes false and localVersion takes the server value. Message 3 is posted in both
 * cases; on an I/O error only the socket is closed and nothing is posted.
 */
package com.tellenix.update;

import com.tellenix.exam.ExamActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class VersionCheckThread extends Thread {

	final SoftUpdate updater;
	
	VersionCheckThread(SoftUpdate softUpdate) {
		updater = softUpdate;
	}

	public void run() {
		try {
			updater.socket = new Socket();
			InetSocketAddress inetAdd = new InetSocketAddress(ExamActivity.serverHost, 10035);

			updater.socket.connect(inetAdd, 3000); 

			if (!updater.socket.isConnected()) {
				return;
			}

			byte[] buffer = new byte[20];
			PrintWriter outputStream = new PrintWriter(updater.socket.getOutputStream());
			InputStream inputStream = updater.socket.getInputStream();

			if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
				ExamActivity.guestUserKey = "guestNeiKeHuLi";
				ExamActivity.deviceInfo = "guestNeiKeHuLi";
			}
			outputStream.write("#E@V#E@R#S@T#A@RVERSION#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey
					+ "#" + ExamActivity.deviceInfo + "#");
			outputStream.flush();

			ExamActivity.readReply(inputStream, buffer);
			String version = new String(buffer);
			System.out.println("Version1111 is " + version);
			int rear = 0;
			// With a 20-byte buffer, the scan stops at index 19 when no "@@" is found, so the
			// version text is at most 19 characters; for example, "2.1@@" yields "2.1".
			while (buffer[rear] != '@' || buffer[rear + 1] != '@') {
				rear++;
				if (rear >= buffer.length - 1) {
					break;
				}
			}
			version = version.substring(0, rear);
			System.out.println("Version is " + version);
			inputStream.close();			
			updater.socket.close();

			updater.localVersion = ExamActivity.appVersion;
			// If appVersion is unset, nothing is posted, so neither the toast nor the dialog
			// appears.
			if (updater.localVersion == null || version == null) {// 可能 没有读到
				return;
			} else {
				System.out.println("ReadFileVersion  end  " + updater.localVersion);
				// The comparison is exact text equality, so "1.0" and "1.0.0" count as different
				// and trigger the update prompt.
				if (updater.localVersion.compareTo(version) == 0) {
					updater.upToDate = true;
					System.out.println("Version is 11123423aaa333");
					updater.versionHandler.sendEmptyMessage(3);
				} else {
					updater.upToDate = false;
					// From here on, localVersion holds the server's version rather than the
					// installed one.
					updater.localVersion = version;
					System.out.println("Version is4444433"+version);
					updater.versionHandler.sendEmptyMessage(3);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				updater.socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
