/*
 * Click listener that only calls toggleFavorite on the TopicActivity it was built with.
 */
package com.tellenix.exam;

import android.view.View;

class TopicRefreshListener implements View.OnClickListener {
	TopicRefreshListener(TopicActivity main) { activity=main; }
	public void onClick(View v) {
		activity.toggleFavorite();
	}
	final TopicActivity activity;
}
