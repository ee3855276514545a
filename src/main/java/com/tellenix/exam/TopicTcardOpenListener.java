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
		String[] table;	
		String[] table_0;	
		
		table = new String[ExamActivity.questionCount];
		table_0 = new String[ExamActivity.questionCount];

		for(int i=0;i<ExamActivity.questionCount;i++){
			table[i]=TopicActivity.topics.get(i).answer;
			
			table_0[i]=TopicActivity.topics.get(i).rightAnswer;
		}

		Intent intent = new Intent(activity, TcardActivity.class);	
		intent.putExtra("table_value1", table);	
        intent.putExtra("table_value2", table_0);		
		activity.startActivityForResult(intent, 0);
		popup.dismiss();
	}
	private final PopupWindow popup;
	final TopicActivity activity;
}
