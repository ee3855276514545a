/*
 * Handles the submit button of a fill-in question. It reads the trimmed input as the topic's
 * answer and warns when it is empty. Otherwise it turns on answer display in exam mode and
 * refreshes the pager, unless the last question is showing.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FillinSubmitListener implements View.OnClickListener{
	final private EditText answerInput;
	final TopicAdapter adapter;
	private final Topic topic;
	FillinSubmitListener(TopicAdapter topicAdapter,Topic topic,EditText editText){
		adapter=topicAdapter;
		this.topic=topic;
		answerInput=editText;
	}
	@Override
	public void onClick(View v) {
		// Reset to the "N" placeholder first, so that blank input leaves the topic marked as
		// unanswered.
		topic.answer = "N";
		String answer = answerInput.getText().toString().trim();
		if (answer.compareTo("") != 0) {
			topic.answer = answer;
		}
		if (topic.answer.compareTo("N") == 0) {
			Toast.makeText(adapter.mContext, "您尚未作答", 500).show();
		} else {
			if (ExamActivity.examStatus == 1) {
				ExamActivity.showAnswers=true;
			}
			System.out.println(TopicActivity.index);
			System.out.println(ExamActivity.questionCount);
			
			if(TopicActivity.index>=ExamActivity.questionCount-1){
				Toast.makeText(adapter.mContext,   "已经是最后一题", 500).show();
			}
			else{
				adapter.refreshTopicPager();
			}
		}
	}
}
