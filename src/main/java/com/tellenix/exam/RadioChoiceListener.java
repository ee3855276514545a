/*
 * Reacts to a pick in a single-choice radio group and turns on answer display in exam mode. Unless
 * ExamActivity.showUpsellDialog returns true for question number index + 1, it stores the picked
 * option's letter as the answer and refreshes the pager.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

class RadioChoiceListener implements RadioGroup.OnCheckedChangeListener{
	final TopicAdapter adapter;
	private final Topic topic;
	RadioChoiceListener(TopicAdapter topicAdapter,Topic topic){
		adapter=topicAdapter;
		this.topic=topic;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (ExamActivity.examStatus == 1) {
			ExamActivity.showAnswers=true;
			
		}
		System.out.println(TopicActivity.index);
		System.out.println(ExamActivity.questionCount);
				
	if(!ExamActivity.showUpsellDialog(adapter.mContext, TopicActivity.index+1)){
		if(TopicActivity.index>ExamActivity.questionCount-1){
			Toast.makeText(adapter.mContext,   "已经是最后一题", 500).show();
		}
		else{
				// Each radio button's id is its option position, so checkedId 2 matches the third
				// button, and that option's first letter becomes the answer.
				for (int i = 0; i < topic.answerViews.size(); i++) {
					if (checkedId == ((CompoundButton) topic.answerViews.get(i))
							.getId()&&((CompoundButton) topic.answerViews.get(i)).isChecked()) {
						topic.answer = ((CompoundButton) topic.answerViews.get(i))
								.getText().toString().substring(0, 1);
						adapter.refreshTopicPager();
					}
				}
			}
		}
	}
}
