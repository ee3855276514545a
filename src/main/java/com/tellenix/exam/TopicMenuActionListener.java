/*
 * Click listener that dismisses the popup menu it was given and then asks TopicActivity to show
 * its restart dialog.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.PopupWindow;

class TopicMenuActionListener implements View.OnClickListener {
	TopicMenuActionListener(TopicActivity main, PopupWindow topicpopup)
	{
		activity=main;
		popup=topicpopup;
	}
	public void onClick(View v) {
		popup.dismiss();
		activity.showRestartDialog();
	}
	private final PopupWindow popup;
	final TopicActivity activity;
}
