/*
 * Click listener for one answer-card cell. showUpsellDialog receives the 1-based number, so cell 0
 * is checked as item 1. Unless that call returns true, the 0-based position goes back to the
 * caller under "PostionFromTable" with RESULT_OK and the card finishes.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TcardItemClickListener implements View.OnClickListener {
	private final int position;
	
	TcardItemClickListener(TcardActivity main, int position)
	{
		super();
		activity=main;
		this.position=position;
	}
	public void onClick(View v) {
		if(!ExamActivity.showUpsellDialog(activity, position+1))
		{
			Intent intent = new Intent(activity, TopicActivity.class);
			intent.putExtra("PostionFromTable", position);	
			activity.setResult(Activity.RESULT_OK, intent);
		    activity.finish();
		}
	}
	final TcardActivity activity;
	
}
