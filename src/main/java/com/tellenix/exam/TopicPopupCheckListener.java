/*
 * Checked-change listener that ignores the new checked value, dismisses its popup and asks
 * TopicActivity to toggle full screen, so each change flips the mode once.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

class TopicPopupCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final PopupWindow popup;
	TopicPopupCheckListener(TopicActivity main, PopupWindow topicpopup)
	{
		activity=main;
		popup=topicpopup;
	}
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		popup.dismiss();
		activity.toggleFullScreen();
	}
	final TopicActivity activity;
	
}
