/*
 * Click listener that starts FeedbackActivity from TopicActivity and then dismisses the popup
 * window passed to its constructor.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tellenix.mainboard.FeedbackActivity;

class TopicFeedbackListener implements View.OnClickListener {
	TopicFeedbackListener(TopicActivity main, PopupWindow topicpopup)
	{
		activity=main;
		popup=topicpopup;
	}
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
		popup.dismiss();
	}
	private final PopupWindow popup;
	final TopicActivity activity;
}
