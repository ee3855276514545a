package com.tellenix.mainboard;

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
    final DoctorText text;

    PageRankingSyncThread(DoctorText paramDoctorText) {
        this.text = paramDoctorText;
    }

    public void run() {
        Socket socket = new Socket();
        Socket socket2 = new Socket();
        try {
            socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);
            if (socket.isConnected()) {
                byte[] arrayOfByte = new byte[1100];
                PrintWriter out = new PrintWriter(socket.getOutputStream());
                InputStream localInputStream = socket.getInputStream();
                String str = "";
                TelephonyManager localTelephonyManager;
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    str = str + "guestNeiKeHuLi";
                } else {
                    localTelephonyManager = (TelephonyManager) this.text.getSystemService("phone");
                    str = str + ExamActivity.md5Short(localTelephonyManager.getDeviceId());
                }
                ExamActivity.deviceInfo = str;
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    ExamActivity.deviceInfo = "guestNeiKeHuLi";
                    ExamActivity.guestUserKey = "guestNeiKeHuLi";
                }
                out.write("#E@V#E@R#S@T#A@RGETPAGERANKINGFORFAVORITE#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo);
                out.flush();
                ExamActivity.readReply(localInputStream, arrayOfByte);
                socket.close();
                String str2 = new String(arrayOfByte);
                // the reply is terminated by "@@"
                int i = 0;
                while ((arrayOfByte[i] != 64 || arrayOfByte[i + 1] != 64) && ++i < 1099) {
                }
                str2 = str2.substring(0, i);
                localInputStream.close();
                AccountDao.resetPopulateFavorite(this.text.getBaseContext());
                String[] arrayOfStr = str2.isEmpty() ? new String[0] : str2.split("#");
                for (int j = 0; j < arrayOfStr.length; j++) {
                    // high 16 bits: database type, low 16 bits: question id
                    int databaseType = (Integer.parseInt(arrayOfStr[j]) & 0xFFFF0000) >> 16;
                    int questionId = Integer.parseInt(arrayOfStr[j]) & 0xFFFF;
                    System.out.println("databaseType  " + databaseType + "questionID   " + questionId);
                    AccountDao.setPopulateFavorite(databaseType, questionId, this.text.getBaseContext());
                }
            }
            socket2.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);
            if (socket2.isConnected()) {
                byte[] arrayOfByte2 = new byte[1100];
                PrintWriter out2 = new PrintWriter(socket2.getOutputStream());
                InputStream localInputStream2 = socket2.getInputStream();
                String str3 = "";
                TelephonyManager localTelephonyManager;
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    str3 = str3 + "guestNeiKeHuLi";
                } else {
                    localTelephonyManager = (TelephonyManager) this.text.getSystemService("phone");
                    str3 = str3 + ExamActivity.md5Short(localTelephonyManager.getDeviceId());
                }
                if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                    str3 = "guestNeiKeHuLi";
                    ExamActivity.guestUserKey = "guestNeiKeHuLi";
                }
                out2.write("#E@V#E@R#S@T#A@RGETPAGERANKINGFORWRONGSET#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + str3 + "#");
                out2.flush();
                ExamActivity.readReply(localInputStream2, arrayOfByte2);
                socket2.close();
                String str4 = new String(arrayOfByte2);
                int k = 0;
                while ((arrayOfByte2[k] != 64 || arrayOfByte2[k + 1] != 64) && ++k < 1099) {
                }
                str4 = str4.substring(0, k);
                localInputStream2.close();
                AccountDao.resetPopulateWrongSet(this.text.getBaseContext());
                String[] arrayOfStr2 = str4.isEmpty() ? new String[0] : str4.split("#");
                for (int m = 0; m < arrayOfStr2.length; m++) {
                    AccountDao.setPopulateWrongSet((Integer.parseInt(arrayOfStr2[m]) & 0xFFFF0000) >> 16, Integer.parseInt(arrayOfStr2[m]) & 0xFFFF, this.text.getBaseContext());
                }
                return;
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            try {
                socket.close();
                socket2.close();
            } catch (IOException e2) {
            }
        }
    }
}
