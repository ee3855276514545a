/*
 * Sends one USERREGISTER request carrying the account and the md5Short hashes of the password and
 * the device id, then reports through the activity's handler. registerSuccess is set before
 * message 1 is posted, so the result is already stored when the handler shows the dialog. An
 * IOException closes the socket and posts 2. A reply matching neither expected string posts
 * nothing.
 */
package com.tellenix.mainboard;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tellenix.exam.ExamActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class RegisterUserThread extends Thread {
    RegisterUserThread(RegisterActivity activity) {
        this.activity = activity;
    }

    final RegisterActivity activity;

    public void run() {
        try {
            // Stored on RegisterActivity, replacing any previous socket held there.
            this.activity.socket = new Socket();
            this.activity.socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);
            if (this.activity.socket.isConnected()) {
                byte[] buf = new byte[100];
                PrintWriter writer = new PrintWriter(this.activity.socket.getOutputStream());
                InputStream input = this.activity.socket.getInputStream();
                TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = "" + ExamActivity.md5Short(telephonyManager.getDeviceId());
                writer.write("#E@V#E@R#S@T#A@RUSERREGISTER#" + this.activity.account + "#" + ExamActivity.md5Short(this.activity.password) + "#" + deviceId);
                writer.flush();
                ExamActivity.readReply(input, buf);
                // Both expected replies are exactly 13 characters long, so only the first 13
                // decoded characters of the 100-byte buffer are compared. For example,
                // "USERSUCCESSES@@" matches the success case.
                String reply = new String(buf).substring(0, 13);
                if (reply.equals("USERHAVEEXIST")) {
                    this.activity.registerSuccess = false;
                    System.out.printf("failed");
                    this.activity.handler.sendEmptyMessage(1);
                } else if (reply.equals("USERSUCCESSES")) {
                    this.activity.registerSuccess = true;
                    System.out.printf("sucessful    8888888");
                    this.activity.handler.sendEmptyMessage(1);
                }
                input.close();
                this.activity.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                this.activity.socket.close();
            } catch (IOException e2) {
            }
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
