/*
 * Handles the submit button of a multiple-choice question. It builds the answer from the first
 * letter of each checked box and puts the letters in order. It then either warns that nothing was
 * chosen, or turns on answer display in exam mode and refreshes the pager, unless the last
 * question is showing.
 */
package com.tellenix.exam;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.Arrays;

class MultipleChoiceSubmitListener implements View.OnClickListener {
	final TopicAdapter adapter;
	private final Topic topic;

	MultipleChoiceSubmitListener(TopicAdapter topicAdapter, Topic topic) {
		adapter = topicAdapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		// The answer starts as the "N" placeholder and letters are appended to it; contains()
		// stops a letter from being added twice.
		topic.answer = "N";
		for (int i = 0; i < topic.answerViews.size(); i++) {
			CheckBox checkBox = (CheckBox) topic.answerViews.get(i);
			String answer = checkBox.getText().toString().substring(0, 1);
			if (checkBox.isChecked() && !topic.answer.contains(answer)) {
				topic.answer += answer;
			}
		}
		// Sorting gives a fixed letter order and moves "N" after the option letters. For example,
		// checking C and A builds "NCA", which sorts to "ACN", and the replace below turns it into
		// "AC".
		char[] answerCharArray = topic.answer.toCharArray();
		Arrays.sort(answerCharArray);
		topic.answer = new String(answerCharArray);
		if (topic.answer.compareTo("N") != 0 && topic.answer.contains("N")) {
			topic.answer = topic.answer.replace("N", "");
		}
		Log.e("&&&&&&&&&", "answer:" + topic.answer);
		for (int i = 0; i < topic.answerViews.size(); i++) {
			Log.e("----------",
					"answer1:"
							+ ((CompoundButton) topic.answerViews.get(i))
									.getText().toString());
		}
		if (topic.answer.compareTo("N") == 0) {
			Toast.makeText(adapter.mContext, "您尚未选择任何答案", 500).show();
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
