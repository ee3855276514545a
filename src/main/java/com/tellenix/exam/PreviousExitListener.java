/*
 * Closes the paper list screen when its exit view is clicked, which ends that activity.
 */
package com.tellenix.exam;

import android.view.View;

class PreviousExitListener implements View.OnClickListener {

	final PreviousListActivity activity;
	
	PreviousExitListener(PreviousListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View arg0) {
		this.activity.finish();
	}

}
