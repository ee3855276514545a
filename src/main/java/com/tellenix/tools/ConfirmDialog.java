/*
 * Shows a titled confirmation alert. The negative button only dismisses it, and the positive
 * button passes the given intent and this helper to ConfirmDialogListener.
 */
package com.tellenix.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

public class ConfirmDialog {

	final Context context;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public void show(String message, String negative, String positive, Intent intent) {
		// A new dialog is built on each call, so context must be able to host a window, such as an
		// Activity.
		new AlertDialog.Builder(context)
				.setTitle("温馨提示")
				.setMessage(message)
				.setNegativeButton(negative, null)
				.setPositiveButton(positive, new ConfirmDialogListener(this, intent))
				.create().show();
	}
}
