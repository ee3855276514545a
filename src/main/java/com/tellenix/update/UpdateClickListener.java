/*
 * Handles the update button of the prompt: it closes the prompt and then opens the progress
 * dialog, which starts the download at once.
 */
package com.tellenix.update;

import android.content.DialogInterface;

class UpdateClickListener implements android.content.DialogInterface.OnClickListener {
        
        final SoftUpdate updater;
        
        UpdateClickListener(SoftUpdate softUpdate) {
        	updater = softUpdate;
        }
        
		@Override
		public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
				updater.showDownloadDialog();
		}
}
