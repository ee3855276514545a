/*
 * Cancel handler for the download dialog: it closes the dialog and sets the shared cancelled flag,
 * which DownloadThread checks after writing each chunk.
 */
package com.tellenix.update;

import android.content.DialogInterface;

class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SoftUpdate updater;

	CancelClickListener(SoftUpdate softUpdate) {
		updater = softUpdate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				updater.cancelled = true;
			}

	}
