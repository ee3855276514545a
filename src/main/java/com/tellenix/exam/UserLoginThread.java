/*
 * Logs the user in over a socket, sending the name, the key and a device id hashed by md5Short.
 * The returned level is recorded both through setUserLevel and in ExamActivity.registerStatus.
 * This thread posts no messages, and errors are only printed.
 */
package com.tellenix.exam;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class UserLoginThread extends Thread {

	final ModelExamActivity activity;

	UserLoginThread(ModelExamActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(
					ExamActivity.serverHost, 10035), 3000);
			if (!socket.isConnected()) {
				return;
			}
			byte[] clientData = new byte[100];
			int bufferSize = 0;
			PrintWriter pOut = new PrintWriter(socket
					.getOutputStream());
			InputStream in = socket.getInputStream();
			TelephonyManager tm = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
	        String imeiCode = "";
	        imeiCode += ExamActivity.md5Short(tm.getDeviceId());
			pOut.write("#E@V#E@R#S@T#A@RUSERLOGIN#"
					+ ExamActivity.guestUserName + "#"
					+ ExamActivity.guestUserKey + "#" + imeiCode);
			pOut.flush();
			bufferSize = in.read(clientData);
			// Only the first four characters of the reply count. TRUE sets level 0 and VIP9 sets
			// level 9; FALS or anything else leaves the level unchanged.
			String str = new String(clientData).substring(0, 4);
			in.close();
			socket.close();
			if (str.equals("TRUE")) {
				activity.setUserLevel("0");
				ExamActivity.registerStatus = "0";
			} 
			if (str.equals("VIP9")) {
				activity.setUserLevel("9");
				ExamActivity.registerStatus = "9";
			} else if (str.equals("FALS")) {
			}
		} catch (IOException ie) {
			ie.printStackTrace();
			return;
		}
	}
}
