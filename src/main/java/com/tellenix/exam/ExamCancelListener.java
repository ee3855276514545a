/*
 * Handles the cancel button of the purchase dialog. Clicking it does nothing beyond the dialog
 * closing itself.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class ExamCancelListener implements DialogInterface.OnClickListener {

	final ExamMessageHandler handler;

	ExamCancelListener(ExamMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
