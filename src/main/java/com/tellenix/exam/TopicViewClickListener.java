/*
 * Click listener that passes the clicked view to TopicActivity.showPopMoreWindow and does nothing
 * else.
 */
package com.tellenix.exam;

import android.view.View;

class TopicViewClickListener implements View.OnClickListener {
	TopicViewClickListener(TopicActivity main)
	{
		activity=main;
	}
	public void onClick(View v) {
		activity.showPopMoreWindow(v);
	}
	final TopicActivity activity;
	
}
