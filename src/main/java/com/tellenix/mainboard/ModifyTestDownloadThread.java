/*
 * Downloads the modify-test data from the server into a file named ModifyTest at the root of
 * external storage, then passes that path to DoctorText.importQuestions. It sends a GETMODIFYTEST
 * request with the user name, the key and ExamActivity.deviceInfo, which PageRankingSyncThread
 * sets. It then copies the raw reply into the file. A failed connect or any IOException closes
 * what is open and returns without importing.
 */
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
    ModifyTestDownloadThread(DoctorText activity) {
        this.activity = activity;
    }

    final DoctorText activity;

    public void run() {
        int length = 0;
        byte[] result = new byte[1024];
        // Cleared first because the copy loop runs only while this stays false; setting it
        // elsewhere stops the download after the current chunk.
        ExamActivity.payRequired = false;
        String storageRoot = Environment.getExternalStorageDirectory() + "/";
        this.savePath = (storageRoot + "ModifyTest");
        this.saveFile = new File(this.savePath);
        // The parent is the external storage root itself, so mkdirs runs only if that root is
        // absent.
        if (!this.saveFile.getParentFile().exists())
            this.saveFile.getParentFile().mkdirs();
        FileOutputStream fileOut = null;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035), 3000);

            if (!socket.isConnected()) {
                return;
            }
            PrintWriter out = new PrintWriter(socket.getOutputStream());
            InputStream input = socket.getInputStream();
            // A guest sends the guest name in place of the device info and key, and this also
            // overwrites those shared statics for later requests.
            if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
                ExamActivity.deviceInfo = "guestNeiKeHuLi";
                ExamActivity.guestUserKey = "guestNeiKeHuLi";
            }
            out.write("#E@V#E@R#S@T#A@RGETMODIFYTEST#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo);
            out.flush();
            fileOut = new FileOutputStream(this.saveFile);

            // copy the reply into the file until the stream ends or the flag stops it
            do {
                // For example, a 2500-byte reply read in full chunks is written as 1024, 1024 and
                // 452 bytes. The next read returns -1 and the loop breaks. A read may also return
                // fewer bytes than the buffer holds.
                int len = input.read(result);
                length += len;
                if (len <= 0)
                    break;
                fileOut.write(result, 0, len);
            } while (!ExamActivity.payRequired);
            fileOut.close();
            input.close();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                socket.close();
                if (fileOut != null)
                    fileOut.close();
            } catch (IOException e2) {
            }
            return;
        }
        System.out.println("mSavePath   " + DoctorText.getCallerLocation());
        // Reached only when the copy ends without an IOException, including when payRequired
        // stopped it early.
        this.activity.importQuestions(this.savePath);
    }
}
