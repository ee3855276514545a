/*
 * Lazily creates one non-cancelable progress dialog and reuses it, changing only its message on
 * later calls.
 */
package com.tellenix.tools;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {

	private final Context context;
	private ProgressDialog dialog;

	public ProgressHelper(Context context) {
		this.context = context;
	}

	public void showProgress(String message) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(false);
		}
		dialog.setMessage(message);
		// The dialog is shown only when hidden, so repeated calls just update the text.
		if (!dialog.isShowing())
			dialog.show();
	}

	public void showLoadingMessage() {
		showProgress("正在导入题库...");
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * Requires an earlier showProgress call, because before that dialog is null and this throws.
	 */
	public void dismiss() {
		dialog.dismiss();
	}
}
