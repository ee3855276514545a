/*
 * Handles the postpone button of the update prompt by closing the dialog; no download starts.
 */
package com.tellenix.update;

import android.content.DialogInterface;

class LaterClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SoftUpdate updater;

	LaterClickListener(SoftUpdate softUpdate) {
		updater = softUpdate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
