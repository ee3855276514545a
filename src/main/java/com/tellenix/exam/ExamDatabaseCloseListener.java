/*
 * Finishes ExamDatabaseActivity when its close view is clicked, without setting a result of its
 * own.
 */
package com.tellenix.exam;

import android.view.View;

class ExamDatabaseCloseListener implements View.OnClickListener 
{
	final ExamDatabaseActivity activity;

	ExamDatabaseCloseListener(ExamDatabaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
   		activity.finish();
	}
}
