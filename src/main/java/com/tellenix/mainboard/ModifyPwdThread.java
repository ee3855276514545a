/*
 * Changes the signed-in user's password on the exam server from a worker thread. The request
 * carries the current ExamActivity.guestUserName and guestUserKey, the md5Short of the device id
 * and the md5Short of the new password, and the reply text up to "@@" decides the outcome. Either
 * known reply sets activity.passwordChanged and posts code 1 for ModifyPwdResultHandler; an I/O
 * failure posts code 2.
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

import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;

class ModifyPwdThread extends Thread {
    final ModifyPwdActivity activity;

    ModifyPwdThread(ModifyPwdActivity aActivity) {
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
                String deviceIdMd5 = String.valueOf("") + ExamActivity.md5Short(deviceId);
                // The old key goes in the key field, so the static key must still hold the current
                // hash when this runs.
                writer.write("#E@V#E@R#S@T#A@RMODIFYPASSWORD#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + deviceIdMd5 + "#" + ExamActivity.md5Short(this.activity.newPassword));
                writer.flush();
                ExamActivity.readReply(input, buf);
                String str = new String(buf);
                // the reply ends at the first "@@"
                int i = 0;
                // The bound of 99 keeps buf[i + 1] inside the 100-byte buffer. Example:
                // "MODIFYSUCCESS@@" stops at i 13 and yields MODIFYSUCCESS.
                while (true) {
                    if (buf[i] == '@' && buf[i + 1] == '@') {
                        break;
                    }
                    i++;
                    if (i >= 99) {
                        break;
                    }
                }
                String serverInfo = str.substring(0, i);
                if (serverInfo.equals("MODIFYSUCCESS")) {
                    this.activity.passwordChanged = true;
                    // The static key is updated before it is saved, so later requests and the
                    // stored account both use the new hash.
                    ExamActivity.guestUserKey = ExamActivity.md5Short(this.activity.newPassword);
                    AccountDao.updatePassword(ExamActivity.guestUserName, ExamActivity.guestUserKey, this.activity.getBaseContext());
                    // Code 1 is posted before the socket is closed below, and passwordChanged is
                    // already set when the handler reads it.
                    this.activity.handler.sendEmptyMessage(1);
                } else if (serverInfo.equals("MODIFYFAILED")) {
                    this.activity.passwordChanged = false;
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
