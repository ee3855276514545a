/*
 * Downloads the picture archive from ExamActivity.pictureArchivePath over FTP into
 * ExamActivity.storageDir as Picture.zip, reporting progress through PictureDownloadListener.
 */
package com.tellenix.mainboard;

import java.io.File;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.FtpHelper;

class PictureDownloadTask implements Runnable {
    final ExamMainActivity activity;

    PictureDownloadTask(ExamMainActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        try {
            File file = new File(ExamActivity.storageDir);
            // The storage directory is created through ExamActivity.ensureStorageDir only when it
            // is missing.
            if (!file.exists()) {
                ExamActivity.ensureStorageDir(this.activity.getApplicationContext());
            }
            FtpHelper ftpHelper = new FtpHelper();
            ftpHelper.downloadFile(ExamActivity.pictureArchivePath, ExamActivity.storageDir, "Picture.zip", new PictureDownloadListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
