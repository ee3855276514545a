/*
 * When the purchase dialog's confirm button is pressed, starts the question-bank download for the
 * handler's activity. No other request is sent first.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class ExamPurchaseConfirmListener implements DialogInterface.OnClickListener {

	final ExamMessageHandler handler;

	ExamPurchaseConfirmListener(ExamMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ExamDownloadThread(handler.activity).start();
	}

}
