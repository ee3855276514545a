/*
 * Checked-change listener that copies the checked state into the shared ExamActivity.nightMode
 * flag and dismisses its popup. It then calls updateBackground, which runs with the flag already
 * set.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

class TopicModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final PopupWindow popup;
	TopicModeCheckListener(TopicActivity main, PopupWindow topicpopup)
	{
		activity=main;
		popup=topicpopup;
	}
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked)
		{
			ExamActivity.nightMode=true;
		}else{ExamActivity.nightMode=false;}
		popup.dismiss();
		activity.updateBackground();
	}
	final TopicActivity activity;
}
