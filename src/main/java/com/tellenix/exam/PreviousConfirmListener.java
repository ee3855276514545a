/*
 * Handles the only button of the paper insufficient-balance dialog. Clicking it does nothing
 * beyond the dialog closing itself.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class PreviousConfirmListener implements DialogInterface.OnClickListener {
	
	final PreviousListHandler handler;
	
	PreviousConfirmListener(PreviousListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
