/*
 * When ExamActivity.examStatus is 0, a click flips TopicActivity.practiseMode and calls
 * updateAnswerMode. Otherwise it moves the shared flipper back one question.
 */
package com.tellenix.exam;

import android.view.View;

// 直接提交或上一页下一页的切换

class TopicModeToggleListener implements View.OnClickListener {
	TopicModeToggleListener(TopicActivity main)
	{
		activity=main;
	}
	
	public void onClick(View v) {

		if(ExamActivity.examStatus==0)
		{ 
			if (TopicActivity.practiseMode) {
				TopicActivity.practiseMode = false;
			} else {
				TopicActivity.practiseMode = true;
			}

			activity.updateAnswerMode();
		}else
		{
			// The index is decremented before showPosition reads it, so from index 3 the flipper
			// shows position 2.
			TopicActivity.topicFlipper.showPosition(--TopicActivity.index); 
		}
		
	}
	final TopicActivity activity;
	
	
}
