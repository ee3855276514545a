/*
 * Checked-change listener that copies the new checked state into the shared
 * ExamActivity.manualPageTurning flag and then dismisses the popup passed to its constructor.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

class TopicFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final PopupWindow popup;
	TopicFlagCheckListener(TopicActivity main, PopupWindow topicpopup)
	{
		activity=main;
		popup=topicpopup;
	}
	 
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked)
		{
			ExamActivity.manualPageTurning=true;
		}else{ExamActivity.manualPageTurning=false;}
		popup.dismiss();
	}
	final TopicActivity activity;
	
}
