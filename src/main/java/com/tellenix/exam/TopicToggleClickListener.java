/*
 * Click listener that flips the shared TopicActivity.noteMode flag and then calls updateNoteMode,
 * which sees the new value.
 */
package com.tellenix.exam;

import android.view.View;

// 便签生成初始化开关

class TopicToggleClickListener implements View.OnClickListener {
	TopicToggleClickListener(TopicActivity main)
	{
		activity=main;
	}
	
	 
	public void onClick(View v) {
		if (TopicActivity.noteMode) {
        	TopicActivity.noteMode = false;
        } else {
        	TopicActivity.noteMode = true;
        }

		activity.updateNoteMode();
	}
	final TopicActivity activity;
}
