/*
 * Handles the only button of the insufficient-balance dialog. Clicking it does nothing beyond the
 * dialog closing itself.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class ExamConfirmListener implements DialogInterface.OnClickListener {

	final ExamMessageHandler handler;

	ExamConfirmListener(ExamMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
