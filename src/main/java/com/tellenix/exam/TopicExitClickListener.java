/*
 * Click listener that sets RESULT_OK on TopicActivity and then finishes it, so the caller receives
 * an OK result with no data Intent.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.view.View;

class TopicExitClickListener implements View.OnClickListener {
	TopicExitClickListener(TopicActivity main)
	{
		activity=main;
	}	
	public void onClick(View v) { 
		activity.setResult(Activity.RESULT_OK);
        activity.finish();
	}   
	final TopicActivity activity;	
}
