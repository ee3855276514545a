/*
 * Click listener that copies each topic's answer and rightAnswer into two arrays sized by
 * ExamActivity.questionCount. It passes them to TcardActivity as "table_value1" and
 * "table_value2", starts that activity for a result with request code 0 and dismisses the popup.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class TopicTcardOpenListener implements View.OnClickListener {
	TopicTcardOpenListener(TopicActivity main, PopupWindow topicpopup)
	{
		activity=main;
		popup=topicpopup;
	}
	public void onClick(View v) {
		String[] userAnswers;	
		String[] correctAnswers;	
		
		userAnswers = new String[ExamActivity.questionCount];
		correctAnswers = new String[ExamActivity.questionCount];

		// Reads the first questionCount entries of TopicActivity.topics, so that list must hold at
		// least that many items or get throws.
		for(int i=0;i<ExamActivity.questionCount;i++){
			userAnswers[i]=TopicActivity.topics.get(i).answer;
			
			correctAnswers[i]=TopicActivity.topics.get(i).rightAnswer;
		}

		Intent intent = new Intent(activity, TcardActivity.class);	
		intent.putExtra("table_value1", userAnswers);	
        intent.putExtra("table_value2", correctAnswers);		
		activity.startActivityForResult(intent, 0);
		popup.dismiss();
	}
	private final PopupWindow popup;
	final TopicActivity activity;
}
