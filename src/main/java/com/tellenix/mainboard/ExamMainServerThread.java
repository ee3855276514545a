/*
 * Talks to the exam server on port 10035 in two rounds, each on a fresh socket stored in
 * activity.socket: first it asks for the server version, then for a notice text. Results are
 * written into the activity's fields and reported by posting codes to activity.handler: 10 when
 * the versions differ, 13 after a notice is read, and 11 on a failed connection or any exception.
 * A version mismatch returns before the notice round starts.
 */
package com.tellenix.mainboard;

import android.os.Message;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import com.tellenix.exam.ExamActivity;

class ExamMainServerThread implements Runnable {
    final ExamMainActivity activity;

    ExamMainServerThread(ExamMainActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        // Cleared at the start of the run, before any network work, so it is false even when the
        // connection later fails.
        ExamMainActivity.firstRun = false;
        // One Message is obtained for the run and filled with whichever code is sent.
        Message msg = Message.obtain();
        for (int i = 0; i < 2; i++) {
            try {
                // Each round opens a new socket and overwrites activity.socket; connect waits at
                // most 3000 ms.
                this.activity.socket = new Socket();
                SocketAddress sockaddr = new InetSocketAddress(ExamActivity.serverHost, 10035);
                this.activity.socket.connect(sockaddr, 3000);
                if (this.activity.socket.isConnected()) {
                    if (i == 0) {
                        byte[] buf = new byte[20];
                        PrintWriter writer = new PrintWriter(this.activity.socket.getOutputStream());
                        InputStream input = this.activity.socket.getInputStream();
                        // For the guestNeiKeHuLi account, the key and the device info are replaced
                        // with the same literal before the request is built.
                        if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                            ExamActivity.deviceInfo = "guestNeiKeHuLi";
                            ExamActivity.guestUserKey = "guestNeiKeHuLi";
                        }
                        // After the fixed command prefix, the fields are user name, key and device
                        // info, separated by '#'.
                        writer.write("#E@V#E@R#S@T#A@RVERSION#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo);
                        writer.flush();
                        ExamActivity.readReply(input, buf);
                        String str = new String(buf);
                        // the reply ends at the first "@@"
                        int end = 0;
                        // The bound of 19 keeps buf[end + 1] inside the 20-byte buffer, so the
                        // version is at most 19 characters, and with no "@@" all 19 are kept.
                        // Example: the reply "2.1@@" stops at end 3 and yields "2.1".
                        while (true) {
                            if (buf[end] == '@' && buf[end + 1] == '@') {
                                break;
                            }
                            end++;
                            if (end >= 19) {
                                break;
                            }
                        }
                        this.activity.serverVersion = str.substring(0, end);
                        // Also published in the static ExamActivity.serverVersion.
                        ExamActivity.serverVersion = this.activity.serverVersion;
                        // Any difference, not only a newer server, asks the handler for the update
                        // dialog and ends the run without fetching the notice.
                        if (!this.activity.versionName.equals(this.activity.serverVersion)) {
                            msg.what = 10;
                            this.activity.handler.sendMessage(msg);
                            input.close();
                            this.activity.socket.close();
                            return;
                        }
                        // The version round's socket is closed here, and the notice round connects
                        // again.
                        this.activity.socket.close();
                    }
                    if (i == 1) {
                        byte[] buf2 = new byte[2048];
                        PrintWriter writer2 = new PrintWriter(this.activity.socket.getOutputStream());
                        InputStream input2 = this.activity.socket.getInputStream();
                        if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                            ExamActivity.deviceInfo = "guestNeiKeHuLi";
                            ExamActivity.guestUserKey = "guestNeiKeHuLi";
                        }
                        writer2.write("#E@V#E@R#S@T#A@RGETMESSAGE#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo);
                        writer2.flush();
                        // A single read of at most 2048 bytes, so a longer notice is cut off.
                        input2.read(buf2);
                        System.out.println("buf ");
                        // The buffer starts as zeros, so three leading zero bytes mean nothing or
                        // an empty notice arrived; the handler shows a dialog only for flag 1.
                        if (buf2[0] == 0 && buf2[1] == 0 && buf2[2] == 0) {
                            this.activity.messageFlag = 0;
                        } else {
                            this.activity.messageFlag = 1;
                        }
                        System.out.println("MessageLength " + this.activity.messageFlag);
                        // The whole buffer becomes the text, including the zero bytes after the
                        // reply.
                        this.activity.serverMessage = new String(buf2);
                        msg.what = 13;
                        this.activity.handler.sendMessage(msg);
                        input2.close();
                        this.activity.socket.close();
                    }
                } else {
                    msg.what = 11;
                    this.activity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    this.activity.socket.close();
                } catch (Exception e2) {
                }
                this.activity.handler.sendEmptyMessage(11);
                return;
            }
        }
    }
}
