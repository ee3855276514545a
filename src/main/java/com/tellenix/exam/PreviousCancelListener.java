/*
 * Handles the cancel button of the paper purchase dialog. Clicking it does nothing beyond the
 * dialog closing itself.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class PreviousCancelListener implements DialogInterface.OnClickListener {

	final PreviousListHandler handler;

	PreviousCancelListener(PreviousListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
