package com.tellenix.mainboard;

import android.os.Environment;

import com.tellenix.exam.ExamActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class ModifyTestDownloadThread extends Thread {
    File saveFile;
    private String savePath;
    int retryCount = 1;
    int downloadCount = 0;
    ModifyTestDownloadThread(DoctorText paramDoctorText) {
        this.text = paramDoctorText;
    }

    final DoctorText text;

    public void run() {
        int length = 0;
        byte[] result = new byte[1024];
        ExamActivity.payRequired = false;
        String str = Environment.getExternalStorageDirectory() + "/";
        this.savePath = (str + "ModifyTest");
        this.saveFile = new File(this.savePath);
        if (!this.saveFile.getParentFile().exists())
            this.saveFile.getParentFile().mkdirs();
        FileOutputStream localFileOutputStream = null;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);

            if (!socket.isConnected()) {
                return;
            }
            PrintWriter out = new PrintWriter(socket.getOutputStream());
            InputStream localInputStream = socket.getInputStream();
            if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                ExamActivity.deviceInfo = "guestNeiKeHuLi";
                ExamActivity.guestUserKey = "guestNeiKeHuLi";
            }
            out.write("#E@V#E@R#S@T#A@RGETMODIFYTEST#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo);
            out.flush();
            localFileOutputStream = new FileOutputStream(this.saveFile);

            // copy the reply into the file until the stream ends or the flag stops it
            do {
                int len = localInputStream.read(result);
                length += len;
                if (len <= 0)
                    break;
                localFileOutputStream.write(result, 0, len);
            } while (!ExamActivity.payRequired);
            localFileOutputStream.close();
            localInputStream.close();
            socket.close();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            try {
                socket.close();
                if (localFileOutputStream != null)
                    localFileOutputStream.close();
            } catch (IOException e2) {
            }
            return;
        }
        System.out.println("mSavePath   " + DoctorText.getCallerLocation());
        this.text.importQuestions(this.savePath);
    }
}
