/*
 * Checks an account's login against the exam server on a worker thread and hands the outcome to
 * the login screen. It sends the account, the md5Short of the password and the md5Short of the
 * phone's device id, then reads the reply. It sets activity.autoLogin and posts code 1 to
 * activity.handler, and LoginResultHandler then opens the main screen or shows an error. A
 * connection or I/O failure posts code 2 instead.
 */
package com.tellenix.mainboard;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import com.tellenix.exam.ExamActivity;

class LoginCheckThread extends Thread {
    final LoginActivity activity;

    LoginCheckThread(LoginActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        try {
            this.activity.socket = new Socket();
            SocketAddress sockaddr = new InetSocketAddress(ExamActivity.serverHost, 10035);
            this.activity.socket.connect(sockaddr, 3000);
            if (this.activity.socket.isConnected()) {
                byte[] buf = new byte[100];
                PrintWriter writer = new PrintWriter(this.activity.socket.getOutputStream());
                InputStream input = this.activity.socket.getInputStream();
                TelephonyManager phoneManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = phoneManager.getDeviceId();
                // The device id is sent only as its md5Short value.
                deviceId = String.valueOf("") + ExamActivity.md5Short(deviceId);
                writer.write("#E@V#E@R#S@T#A@RUSERLOGIN#" + this.activity.account + "#" + ExamActivity.md5Short(this.activity.password) + "#" + deviceId);
                writer.flush();
                ExamActivity.readReply(input, buf);
                // Only the first four characters decide the result: TRUE, VIP9 or FALS.
                String str = new String(buf).substring(0, 4);
                input.close();
                // The socket is closed before the result is handed on.
                this.activity.socket.close();
                // TRUE and VIP9 differ only in the status given to requestLogin and stored in
                // ExamActivity.registerStatus: "0" or "9".
                if (str.equals("TRUE")) {
                    this.activity.autoLogin = true;
                    this.activity.requestLogin("0");
                    ExamActivity.registerStatus = "0";
                    this.activity.handler.sendEmptyMessage(1);
                }
                // A TRUE reply fails both checks below, so at most one code 1 is posted.
                if (str.equals("VIP9")) {
                    this.activity.autoLogin = true;
                    this.activity.requestLogin("9");
                    ExamActivity.registerStatus = "9";
                    this.activity.handler.sendEmptyMessage(1);
                } else if (str.equals("FALS")) {
                    this.activity.autoLogin = false;
                    this.activity.handler.sendEmptyMessage(1);
                }
            }
        } catch (IOException e) {
            // The socket may be half open here, so it is closed quietly before code 2 reports the
            // timeout.
            e.printStackTrace();
            try {
                this.activity.socket.close();
            } catch (IOException e2) {
            }
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
