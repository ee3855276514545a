/*
 * When ExamActivity.getSubjectTypeIndex(timeoutSeconds) is 2, 3 or 4, a click opens
 * RankingByCredit with timeoutSeconds as "MyRankSelectID". In every case it then finishes
 * TopicActivity and dismisses the activity's scoreDialog.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;

class TopicRankClickListener implements View.OnClickListener {
	TopicRankClickListener(TopicActivity main)
	{
		activity=main;
	}
	public void onClick(View v) {
		
		if(ExamActivity.getSubjectTypeIndex(ExamActivity.timeoutSeconds)==2||ExamActivity.getSubjectTypeIndex(ExamActivity.timeoutSeconds)==3||ExamActivity.getSubjectTypeIndex(ExamActivity.timeoutSeconds)==4){
		Intent intent = new Intent();
		intent.putExtra("MyRankSelectID", ExamActivity.timeoutSeconds);
		intent.setClass(activity, RankingByCredit.class);
		activity.startActivityForResult(intent, 0);
		}
		activity.finish();
		
		activity.scoreDialog.dismiss();
	}
	final TopicActivity activity;
}
