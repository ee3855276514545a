/*
 * When a purchase is confirmed, opens the exam screen for the selected paper. The activity's own
 * intent is reused, so any extras already on it carry along; no purchase request is sent from
 * here.
 */
package com.tellenix.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class PreviousPurchaseListener implements DialogInterface.OnClickListener {

	final PreviousListHandler handler;

	PreviousPurchaseListener(PreviousListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("exam", handler.activity.paperInfo);
		Intent intent = handler.activity.getIntent();
		intent.setClass(handler.activity, ModelExamActivity.class);
		intent.putExtras(bundle);
		handler.activity.startActivityForResult(intent, 0);
	}

}
