/*
 * Close button for ExamDetailActivity that hands its launching intent back as the result data with
 * RESULT_OK, so the caller gets its original extras, then finishes.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ExamDetailCloseListener implements View.OnClickListener 
{
	final ExamDetailActivity activity;


	ExamDetailCloseListener(ExamDetailActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v) 
	{
	    Intent intent = activity.getIntent();
	    activity.setResult(Activity.RESULT_OK, intent);   
   		activity.finish();
		
	}
}
