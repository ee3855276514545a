/*
 * Handles the version-check result that VersionCheckThread posts as message 3. If upToDate is set,
 * it shows a "no update" toast; otherwise it opens the update prompt. Other codes are ignored.
 */
package com.tellenix.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tellenix.neikehuli.R;

class UpdateCheckHandler extends Handler {

	final SoftUpdate updater;
	
	UpdateCheckHandler(SoftUpdate softUpdate) {
		updater = softUpdate;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if (updater.upToDate) {
				Toast.makeText(updater.context, R.string.soft_update_no, Toast.LENGTH_LONG).show();
			} else {
				System.out.println("showNoticeDialog  is start");
				updater.showUpdateDialog();
			}
			break;
		default:
			break;
		}
	}
}
