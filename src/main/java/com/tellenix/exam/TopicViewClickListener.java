package com.tellenix.exam;

import android.view.View;

class TopicViewClickListener implements View.OnClickListener {
	TopicViewClickListener(TopicActivity main)
	{
		activity=main;
	}
	public void onClick(View v) {
		activity.touchViewAction(v);
	}
	final TopicActivity activity;
	
}
