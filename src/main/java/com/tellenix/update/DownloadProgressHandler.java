package com.tellenix.update;

import android.os.Handler;
import android.os.Message;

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
		default:;
		}
	}
}
