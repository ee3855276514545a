/*
 * Starts TopicActivity from ExamDetailActivity on click as a plain launch, with no extras and no
 * result requested.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;

class ExamDetailTopicListener   implements View.OnClickListener
{
	final ExamDetailActivity activity;

	ExamDetailTopicListener(ExamDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
   		Intent intent = new Intent(activity,TopicActivity.class);
   		activity.startActivity(intent);
		
	}

}
