package com.tellenix.tools;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ConfirmDialog dialog;
	final Intent intent;

	ConfirmDialogListener(ConfirmDialog dialog, Intent intent) {
		this.dialog = dialog;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.context.startActivity(intent);
	}
}
