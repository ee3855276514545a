/*
 * Sends one charge-code request to the server on port 10035, with a 3-second connect timeout, and
 * reports the outcome to SoftRegister's handler as a Message code. SoftRegisterChargeListener
 * fills SoftRegister.cdKey before starting it, and that code is sent as the last field. A guest
 * gets code 5 with no request sent, and an IOException gives code 4. Each recognised reply maps to
 * 0, 1, 2, 3, 6 or 7, which SoftRegisterHandler turns into toasts.
 */
package com.tellenix.mainboard;

import android.os.Message;
import android.telephony.TelephonyManager;

import com.tellenix.exam.ExamActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class ChargeRequestThread extends Thread {
    final SoftRegister register;

    ChargeRequestThread(SoftRegister paramSoftRegister) {
        this.register = paramSoftRegister;
    }

    public void run() {
        Message message = Message.obtain();
        try {
            // Stored on SoftRegister, replacing any earlier socket held there.
            this.register.socket = new Socket();
            // A failed or timed-out connect throws, so the catch reports code 4; when connect
            // returns, isConnected below is true.
            this.register.socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);
            if (this.register.socket.isConnected()) {
                byte[] result = new byte[1100];
                PrintWriter out = new PrintWriter(this.register.socket.getOutputStream());
                InputStream localInputStream = this.register.socket.getInputStream();
                TelephonyManager localTelephonyManager;
                String str;
                // The guest account cannot charge, so code 5 is sent and nothing is written to the
                // server.
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    message.what = 5;
                    this.register.handler.sendMessage(message);
                } else {
                    localTelephonyManager = (TelephonyManager) this.register.getSystemService("phone");
                    // The device id is hashed with md5Short and sent after the user name and key,
                    // with the charge code last.
                    str = "" + ExamActivity.md5Short(localTelephonyManager.getDeviceId());
                    out.write("#E@V#E@R#S@T#A@RCHARGEFORVIP#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + str + "#" + this.register.cdKey);
                    out.flush();
                    // A single read into the 1100-byte buffer; any bytes it does not fill stay
                    // zero.
                    localInputStream.read(result);
                    this.register.socket.close();
                    String tmp = new String(result);
                    // the reply is terminated by "@@"
                    int j = 0;
                    // Scans for the first "@@". For the reply "BEENVIPUSER@@", j stops at 11 and
                    // tmp becomes "BEENVIPUSER". With no such pair, j stops at 1099 and the whole
                    // prefix up to that index is kept.
                    while ((result[j] != 64 || result[j + 1] != 64) && ++j < 1099) {
                    }
                    tmp = tmp.substring(0, j);
                    localInputStream.close();
                    // A reply other than the six listed strings sends no message, so the screen
                    // shows nothing for it.
                    if (tmp.compareTo("RIGHTRESULT") == 0) {
                        message.what = 0;
                        this.register.handler.sendMessage(message);
                    } else if (tmp.compareTo("INVALIDUSER") == 0) {
                        message.what = 1;
                        this.register.handler.sendMessage(message);
                    } else if (tmp.compareTo("BEENVIPUSER") == 0) {
                        message.what = 2;
                        this.register.handler.sendMessage(message);
                    } else if (tmp.compareTo("INVALIDCHARGEID") == 0) {
                        message.what = 3;
                        this.register.handler.sendMessage(message);
                    } else if (tmp.compareTo("THIRTYCARD") == 0) {
                        message.what = 6;
                        this.register.handler.sendMessage(message);
                    } else if (tmp.compareTo("BEENTHIRTYCARD") == 0) {
                        message.what = 7;
                        this.register.handler.sendMessage(message);
                    }
                }
            }
        } catch (IOException e) {
            // Connect, write and read failures all end here as code 4, which SoftRegisterHandler
            // shows as a network-timeout toast.
            e.printStackTrace();
            message.what = 4;
            this.register.handler.sendMessage(message);
        }
    }
}
