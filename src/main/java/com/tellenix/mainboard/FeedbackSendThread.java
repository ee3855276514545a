/*
 * Sends one feedback entry to the exam server on port 10035 and closes the socket without reading
 * a reply. The feedback and contact texts come from FeedbackActivity fields filled by
 * FeedbackSubmitClickListener. Failures are only printed, so the user gets no notice of them.
 */
package com.tellenix.mainboard;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import com.tellenix.exam.ExamActivity;

class FeedbackSendThread extends Thread {
    final FeedbackActivity activity;

    FeedbackSendThread(FeedbackActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        try {
            this.activity.socket = new Socket();
            SocketAddress sockaddr = new InetSocketAddress(ExamActivity.serverHost, 10035);
            this.activity.socket.connect(sockaddr, 3000);
            if (this.activity.socket.isConnected()) {
                PrintWriter writer = new PrintWriter(this.activity.socket.getOutputStream());
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    ExamActivity.deviceInfo = "guestNeiKeHuLi";
                    ExamActivity.guestUserKey = "guestNeiKeHuLi";
                }
                // Puts the current database type and question id in front of the stored text; for
                // example, type 2, question 57 and "typo" become "2&57&typo". The activity field
                // itself is rewritten, so a second run would add a second prefix.
                this.activity.feedbackText = String.valueOf(ExamActivity.currentDataBaseType) + "&" + ExamActivity.currentQuestionId + "&" + this.activity.feedbackText;
                // The fields after the command are user name, key, device info, feedback and
                // contact, each separated by '#'.
                writer.write("#E@V#E@R#S@T#A@RADVICE#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo + "#" + this.activity.feedbackText + "#" + this.activity.contactText);
                writer.flush();
                this.activity.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                this.activity.socket.close();
            } catch (IOException e2) {
            }
        }
    }
}
