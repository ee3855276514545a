/*
 * Maps status strings from the FTP picture download to the main screen's progress dialog. Each
 * in-progress report adds 5 to the bar, success or disconnect fill it and close the dialog, and a
 * missing remote file closes it and logs the status. A connection failure closes it and, when
 * activity.hasQuestionBank() is false, posts code 14 so ExamMainHandler offers network settings.
 * Other statuses are ignored.
 */
package com.tellenix.mainboard;

import android.os.Message;
import android.util.Log;

import java.io.File;

import com.tellenix.tools.DownloadCallback;

class PictureDownloadListener implements DownloadCallback {
    final PictureDownloadTask downloadTask;

    PictureDownloadListener(PictureDownloadTask aDownloadTask) {
        this.downloadTask = aDownloadTask;
    }

    @Override
    public void onProgress(String downloadStatus, long totalBytes, File file) {
        if (downloadStatus.equals("ftp文件下载成功")) {
            this.downloadTask.activity.progressDialog.setProgress(100);
            this.downloadTask.activity.progressDialog.dismiss();
        } else if (downloadStatus.equals("ftp文件正在下载")) {
            this.downloadTask.activity.progressDialog.incrementProgressBy(5);
        } else if (downloadStatus.equals("ftp断开连接")) {
            this.downloadTask.activity.progressDialog.setProgress(100);
            this.downloadTask.activity.progressDialog.dismiss();
        } else if (downloadStatus.equals("ftp连接失败")) {
            this.downloadTask.activity.progressDialog.dismiss();
            if (!this.downloadTask.activity.hasQuestionBank()) {
                Message msg = Message.obtain();
                msg.what = 14;
                this.downloadTask.activity.handler.sendMessage(msg);
            }
        } else if (downloadStatus.equals("ftp上文件不存在")) {
            Log.e("lsxlsxlslxlsx Load success", downloadStatus);
            this.downloadTask.activity.progressDialog.dismiss();
        }
    }
}
