/*
 * Dialog button listener that restarts the current paper. It resets the timer base, index,
 * counters and submitted flag, clears progress, builds a new TopicAdapter and reloads the topics
 * with TopicLoader.
 */
package com.tellenix.exam;

import android.content.DialogInterface;
import android.os.SystemClock;

import java.util.List;

class TopicRestartDialogListener implements DialogInterface.OnClickListener {
	TopicRestartDialogListener(TopicActivity main)
	{
		activity=main;
	}
	public void onClick(DialogInterface dialog, int which) {
		
			activity.timer.setBase(SystemClock.elapsedRealtime());	
			TopicActivity.index = 0;
			activity.correctCount = 0;	
	        activity.unansweredCount = 0;
			activity.submitted = false;

			activity.clearProgress();

			TopicActivity.topicAdapter = new TopicAdapter(activity);
			List<Topic> list = new TopicLoader(activity).loadTopics();
			// With no topics, a toast is shown and the activity finishes. Otherwise the new list
			// replaces topics and is bound to the flipper, and the position label restarts at "1/"
			// followed by ExamActivity.questionCount.
			if (list.size() == 0) {
	            activity.showToast("没有试题，请选择其他项目");
				activity.finish();
			} else {
				TopicActivity.topics=list;
				TopicActivity.topicAdapter.updateDataCache(list);
				TopicActivity.topicFlipper.setAdapter(TopicActivity.topicAdapter);
				TopicActivity.topicFlipper.setCircular(false);
				activity
						.refreshFavoriteState();
				TopicActivity.paperIdView.setText("1/"+ExamActivity.questionCount);
			}
			
	}
	final TopicActivity activity;
	
}
