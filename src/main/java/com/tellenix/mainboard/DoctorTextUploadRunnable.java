/*
 * Uploads the local crash directory under storageDir to crashDirPath by FTP, but only when that
 * directory exists. It passes an FtpUploadListener, which clears the uploaded files on success.
 * Exceptions are only printed.
 */
package com.tellenix.mainboard;

import java.io.File;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.FtpHelper;

class DoctorTextUploadRunnable implements Runnable {
    DoctorTextUploadRunnable(DoctorText activity) {
        this.activity = activity;
    }


    final DoctorText activity;

    public void run() {
        try {
            // FtpUploadListener later lists this same directory, building the path without the
            // trailing slash.
            String localCrashDir = ExamActivity.storageDir + ExamActivity.crashDirName + "/";
            boolean crashDirExists = new File(localCrashDir).exists();
            String remoteCrashDir;
            if (crashDirExists) {
                FtpHelper ftpHelper = new FtpHelper();
                remoteCrashDir = ExamActivity.crashDirPath;
                FtpUploadListener uploadListener = new FtpUploadListener(this);
                ftpHelper.uploadDirectory(localCrashDir, remoteCrashDir, uploadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
