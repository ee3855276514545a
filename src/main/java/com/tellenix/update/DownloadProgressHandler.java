/*
 * Acts on message codes posted by DownloadThread, on the thread that owns this handler. Code 1
 * refreshes the bar from updater.progress, 2 starts installation and 3 shows a timeout toast;
 * other codes are ignored.
 */
package com.tellenix.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadProgressHandler extends Handler {
	
	final SoftUpdate updater; 
	
	DownloadProgressHandler(SoftUpdate softUpdate) {
		updater = softUpdate;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			updater.installApk();
			break;
		case 3:
			Toast.makeText(updater.context, "网络超时，请连接网络", Toast.LENGTH_SHORT).show();
			break;
		default:;
		}
	}
}
