/*
 * Asks the server for the user's balance for the chosen item and stores it in activity.balance. It
 * then posts message 10 so the handler can prompt for a purchase; an I/O error posts 4 instead.
 */
package com.tellenix.exam;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class MoneyCheckThread extends Thread {

	final ModelExamActivity activity;

	MoneyCheckThread(ModelExamActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = Message.obtain();
		try {
			activity.socket = new Socket();
			activity.socket.connect(new InetSocketAddress(
					ExamActivity.serverHost, 10035), 3000);
			if (!activity.socket.isConnected()) {
				return;
			}
			// The reply is read in a single call of at most 20 bytes.
			byte[] clientData = new byte[20];
			int bufferSize = 0;

			PrintWriter pOut = new PrintWriter(activity.socket
					.getOutputStream());
			InputStream in = activity.socket.getInputStream();

			if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
				ExamActivity.guestUserKey = "guestNeiKeHuLi";
				ExamActivity.deviceInfo = "guestNeiKeHuLi";
			}
			pOut.write("#E@V#E@R#S@T#A@RJUDGEENOUGHMONEY#"
					+ ExamActivity.guestUserName + "#"
					+ ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo
					+ "#" + ExamActivity.timeoutSeconds + "#");
			pOut.flush();
			bufferSize = in.read(clientData);
			String str = new String(clientData);

			System.out.println("Version1111 is " + str);

			// If the first three bytes are all zero, no balance is parsed and nothing is posted.
			if ((clientData[0] != 0 || clientData[1] != 0 || clientData[2] != 0)) {
				// the balance in the reply ends at "@@"
				int i;
				for (i = 0; i < 19; i++) {
					if (clientData[i] == '@' && clientData[i + 1] == '@') {
						break;
					}
				}
				// The balance is the text before the first "@@". For example, a reply of 12@@
				// stops the scan at i = 2 and gives 12; without "@@" the scan ends at 19 and all
				// 19 bytes are parsed.
				String temp = str.substring(0, i);
				activity.balance = Integer.parseInt(temp);
				System.out.println("Money is " + temp);

				msg.what = 10;
				this.activity.handler.sendMessage(msg);
				in.close();
				activity.socket.close();
			}
		} catch (IOException ie) {
			ie.printStackTrace();
			this.activity.handler.sendEmptyMessage(4);
			return;
		}
	}
}
