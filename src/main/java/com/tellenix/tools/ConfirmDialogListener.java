/*
 * Dialog button listener that starts its stored intent from the dialog's context. If the intent
 * names LoginActivity as its explicit component, it first sets the static
 * ExamActivity.showLoginForm to true; intents without a component skip that check.
 */
package com.tellenix.tools;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellenix.exam.ExamActivity;
import com.tellenix.mainboard.LoginActivity;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ConfirmDialog dialog;
	final Intent intent;

	ConfirmDialogListener(ConfirmDialog dialog, Intent intent) {
		this.dialog = dialog;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		if (intent.getComponent() != null && intent.getComponent().getClassName().equals(LoginActivity.class.getName()))
			ExamActivity.showLoginForm = true;
		dialog.context.startActivity(intent);
	}
}
