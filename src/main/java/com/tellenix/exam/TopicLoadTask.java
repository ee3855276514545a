/*
 * AsyncTask that loads a TopicActivity's questions off the UI thread. onPreExecute shows a
 * progress dialog, and doInBackground runs TopicLoader.loadTopics and keeps the list in results.
 * onPostExecute hands that list to the shared adapter and flipper, calls initViews and dismisses
 * the dialog.
 */
package com.tellenix.exam;

import android.os.AsyncTask;

import com.tellenix.tools.ProgressDialogWrapper;

import java.util.List;

class TopicLoadTask extends AsyncTask<Integer, Integer, Integer> {

	TopicLoadTask(TopicActivity main)
	{
		activity=main;
	}
	protected Integer loadQuestionsInBackground(Integer... params) {
		List list = new TopicLoader(activity).loadTopics();
		results=list;
		// An empty load finishes the activity and leaves TopicActivity.topics as it was; a
		// non-empty one replaces it.
		if (list.size() == 0) { 
			activity.finish();
		} else { 
			TopicActivity.topics=list;
		}
		return null;
	}

	protected void showQuestions(Integer result) {
		TopicActivity.topicAdapter.updateDataCache(results);
		TopicActivity.topicFlipper.setAdapter(TopicActivity.topicAdapter);
		TopicActivity.topicFlipper.setCircular(false);
		activity.initViews();
		 
		loadingDialog.dismiss();  //loading指示器
	}
	
	protected void onPreExecute() {
		
		loadingDialog=new ProgressDialogWrapper(activity);
		loadingDialog.show("拼命加载中...");
	}

	protected Integer doInBackground(Integer... params) {
		return loadQuestionsInBackground(params);
	}

	
	protected void onPostExecute(Integer result) {
		showQuestions(result);
	}
	
	private List results;
	
	private ProgressDialogWrapper loadingDialog;
	final TopicActivity activity;
}
