package com.tellenix.mainboard;

import android.telephony.TelephonyManager;

import com.tellenix.exam.ExamActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class RegisterUserThread extends Thread {
    RegisterUserThread(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    final RegisterActivity activity;

    public void run() {
        try {
            this.activity.socket = new Socket();
            this.activity.socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);
            if (this.activity.socket.isConnected()) {
                byte[] arrayOfByte = new byte[100];
                PrintWriter localPrintWriter = new PrintWriter(this.activity.socket.getOutputStream());
                InputStream localInputStream = this.activity.socket.getInputStream();
                TelephonyManager localTelephonyManager = (TelephonyManager) this.activity.getSystemService("phone");
                String str = "" + ExamActivity.md5Short(localTelephonyManager.getDeviceId());
                localPrintWriter.write("#E@V#E@R#S@T#A@RUSERREGISTER#" + this.activity.account + "#" + ExamActivity.md5Short(this.activity.password) + "#" + str);
                localPrintWriter.flush();
                ExamActivity.readReply(localInputStream, arrayOfByte);
                String res = new String(arrayOfByte).substring(0, 13);
                if (res.equals("USERHAVEEXIST")) {
                    this.activity.registerSuccess = false;
                    System.out.printf("failed");
                    this.activity.handler.sendEmptyMessage(1);
                } else if (res.equals("USERSUCCESSES")) {
                    this.activity.registerSuccess = true;
                    System.out.printf("sucessful    8888888");
                    this.activity.handler.sendEmptyMessage(1);
                }
                localInputStream.close();
                this.activity.socket.close();
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            try {
                this.activity.socket.close();
            } catch (IOException e2) {
            }
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
