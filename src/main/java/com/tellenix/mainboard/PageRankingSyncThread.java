/*
 * Refreshes two server-provided question lists in the local database: first the favorites ranking,
 * then the wrong-set ranking, each over its own socket to port 10035. Each reply is read into a
 * 1100-byte buffer, cut at "@@" and split on "#" into packed ids. The ids are written through
 * AccountDao after the matching list is reset. The first request also stores the device value in
 * ExamActivity.deviceInfo, which ModifyTestDownloadThread later sends. An IOException during the
 * first exchange skips the second.
 */
package com.tellenix.mainboard;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class PageRankingSyncThread
        extends Thread {
    final DoctorText activity;

    PageRankingSyncThread(DoctorText activity) {
        this.activity = activity;
    }

    public void run() {
        // Both sockets are created up front so the catch block can close either one.
        Socket socket = new Socket();
        Socket socket2 = new Socket();
        try {
            socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);
            if (socket.isConnected()) {
                byte[] buf = new byte[1100];
                PrintWriter out = new PrintWriter(socket.getOutputStream());
                InputStream input = socket.getInputStream();
                String deviceId = "";
                TelephonyManager telephonyManager;
                // A guest sends the guest name in place of the md5Short-hashed device id.
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    deviceId = deviceId + "guestNeiKeHuLi";
                } else {
                    telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = deviceId + ExamActivity.md5Short(telephonyManager.getDeviceId());
                }
                // Stored in the shared static, so later requests reuse it; for a guest the key is
                // also overwritten just below.
                ExamActivity.deviceInfo = deviceId;
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    ExamActivity.deviceInfo = "guestNeiKeHuLi";
                    ExamActivity.guestUserKey = "guestNeiKeHuLi";
                }
                out.write("#E@V#E@R#S@T#A@RGETPAGERANKINGFORFAVORITE#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo);
                out.flush();
                ExamActivity.readReply(input, buf);
                socket.close();
                String reply = new String(buf);
                // the reply is terminated by "@@"
                int i = 0;
                // Finds the first "@@". For "65541#3@@", i ends at 7 and the reply becomes
                // "65541#3".
                while ((buf[i] != '@' || buf[i + 1] != '@') && ++i < 1099) {
                }
                reply = reply.substring(0, i);
                input.close();
                // The reset comes before any id is applied, so only ids from this reply are set
                // afterwards. An empty reply gives an empty array and no set calls.
                AccountDao.resetPopulateFavorite(this.activity.getBaseContext());
                String[] ids = reply.isEmpty() ? new String[0] : reply.split("#");
                for (int j = 0; j < ids.length; j++) {
                    // high 16 bits: database type, low 16 bits: question id
                    int databaseType = (Integer.parseInt(ids[j]) & 0xFFFF0000) >> 16;
                    int questionId = Integer.parseInt(ids[j]) & 0xFFFF;
                    System.out.println("databaseType  " + databaseType + "questionID   " + questionId);
                    AccountDao.setPopulateFavorite(databaseType, questionId, this.activity.getBaseContext());
                }
            }
            // The wrong-set exchange runs only after the favorites exchange has finished without
            // an IOException.
            socket2.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);
            if (socket2.isConnected()) {
                byte[] buf2 = new byte[1100];
                PrintWriter out2 = new PrintWriter(socket2.getOutputStream());
                InputStream input2 = socket2.getInputStream();
                String deviceId2 = "";
                TelephonyManager telephonyManager;
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    deviceId2 = deviceId2 + "guestNeiKeHuLi";
                } else {
                    telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId2 = deviceId2 + ExamActivity.md5Short(telephonyManager.getDeviceId());
                }
                // Unlike the first request, the guest override here changes only the local value
                // and the key, and leaves deviceInfo alone.
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    deviceId2 = "guestNeiKeHuLi";
                    ExamActivity.guestUserKey = "guestNeiKeHuLi";
                }
                // This request ends with a trailing "#", which the favorites request does not
                // have.
                out2.write("#E@V#E@R#S@T#A@RGETPAGERANKINGFORWRONGSET#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + deviceId2 + "#");
                out2.flush();
                ExamActivity.readReply(input2, buf2);
                socket2.close();
                String reply2 = new String(buf2);
                int k = 0;
                while ((buf2[k] != '@' || buf2[k + 1] != '@') && ++k < 1099) {
                }
                reply2 = reply2.substring(0, k);
                input2.close();
                // Uses the same reset-then-apply order and the same id packing as the favorites
                // list: high 16 bits for the database type, low 16 bits for the question id.
                AccountDao.resetPopulateWrongSet(this.activity.getBaseContext());
                String[] ids2 = reply2.isEmpty() ? new String[0] : reply2.split("#");
                for (int m = 0; m < ids2.length; m++) {
                    AccountDao.setPopulateWrongSet((Integer.parseInt(ids2[m]) & 0xFFFF0000) >> 16, Integer.parseInt(ids2[m]) & 0xFFFF, this.activity.getBaseContext());
                }
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                // Closes both sockets, including one that never connected; a failure while closing
                // is ignored.
                socket.close();
                socket2.close();
            } catch (IOException e2) {
            }
        }
    }
}
