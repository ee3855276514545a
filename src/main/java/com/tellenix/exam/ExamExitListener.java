/*
 * Closes the exam-list screen when its exit view is clicked, which ends this activity.
 */
package com.tellenix.exam;

import android.view.View;

class ExamExitListener implements View.OnClickListener {

	final ModelExamActivity activity;

	ExamExitListener(ModelExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
