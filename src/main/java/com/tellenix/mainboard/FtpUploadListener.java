package com.tellenix.mainboard;

import java.io.File;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.TransferCallback;

class FtpUploadListener implements TransferCallback {
    FtpUploadListener(DoctorTextUploadRunnable paramDoctorTextUploadRunnable) {
        this.uploadRunnable = paramDoctorTextUploadRunnable;
    }

    @Override
    public void onProgress(String paramString, long paramLong, File paramFile) {
        if (paramString.equals("ftp文件上传成功")) {
            File localFile = new File(ExamActivity.storageDir + ExamActivity.crashDirName);
            File[] arrayOfFile = localFile.listFiles();
            for (int i = 0; i < arrayOfFile.length; i++) {
                if (arrayOfFile[i].isFile())
                    arrayOfFile[i].delete();
            }
        }
    }

    final DoctorTextUploadRunnable uploadRunnable;
}
