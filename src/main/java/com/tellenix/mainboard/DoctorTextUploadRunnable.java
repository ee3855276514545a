package com.tellenix.mainboard;

import java.io.File;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.FtpHelper;

class DoctorTextUploadRunnable implements Runnable {
    DoctorTextUploadRunnable(DoctorText paramDoctorText) {
        this.text = paramDoctorText;
    }


    final DoctorText text;

    public void run() {
        try {
            String str1 = ExamActivity.storageDir + ExamActivity.crashDirName + "/";
            boolean bool = new File(str1).exists();
            String str2;
            if (true == bool) {
                FtpHelper localFtpHelper = new FtpHelper();
                str2 = ExamActivity.crashDirPath;
                FtpUploadListener localFtpUploadListener = new FtpUploadListener(this);
                localFtpHelper.uploadDirectory(str1, str2, localFtpUploadListener);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
