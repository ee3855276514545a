/*
 * Progress callback for the crash upload. When the status equals the upload-success string, it
 * deletes the plain files in the crash directory. Any other status is ignored.
 */
package com.tellenix.mainboard;

import java.io.File;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.TransferCallback;

class FtpUploadListener implements TransferCallback {
    FtpUploadListener(DoctorTextUploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void onProgress(String status, long bytes, File file) {
        if (status.equals("ftp文件上传成功")) {
            File crashDir = new File(ExamActivity.storageDir + ExamActivity.crashDirName);
            File[] files = crashDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Only files are deleted, so nested directories and their contents stay.
                if (files[i].isFile())
                    files[i].delete();
            }
        }
    }

    final DoctorTextUploadRunnable uploadRunnable;
}
