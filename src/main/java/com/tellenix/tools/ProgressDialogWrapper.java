/*
 * Wraps one non-cancelable progress dialog created up front: show sets the message and displays
 * it, and dismiss hides it.
 */
package com.tellenix.tools;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogWrapper {

	private final ProgressDialog dialog;

	public ProgressDialogWrapper(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
	}

	public void show(String message) {
		dialog.setMessage(message);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
