/*
 * Loads the learning-progress rows off the main thread and binds them to the activity's list. A
 * progress dialog is shown before the load starts and stays up until the list is set.
 */
package com.tellenix.exam;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.tellenix.neikehuli.R;
import com.tellenix.tools.ProgressDialogWrapper;

import java.util.ArrayList;

class LearningProcessTask extends AsyncTask<Integer, Void, Integer> {
	private ArrayList items;
	private SimpleAdapter adapter;
	
	private ProgressDialogWrapper progressDialog;
	
	final LearningProcess process;

	LearningProcessTask(LearningProcess process) {
		this.process = process;
	}
	
	protected Integer loadData(Integer... params) {
		items = process.loadItems();
		// The result is always null; updateView ignores it and reads items instead.
		return null;
	}
	
	protected void updateView(Integer result) {
		// Each row map must hold the keys ItemChapter, ItemProgress, ItemAccurate and ItemTime,
		// bound in that order to the title, progress, accuracy and time views.
		adapter = new SimpleAdapter(process, items, R.layout.item_learningprocess, new String[]{"ItemChapter",
				"ItemProgress", "ItemAccurate", "ItemTime"}, new int[] { R.id.viewtitle,
				R.id.viewprogress, R.id.viewaccuracyrate, R.id.viewtime});
		process.listView.setAdapter(adapter);
		progressDialog.dismiss();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		return loadData(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		updateView(result);
	}
	
	@Override
	protected void onPreExecute() {
		// Created here on the main thread, because updateView later dismisses this same instance.
		progressDialog = new ProgressDialogWrapper(process);
		progressDialog.show("一大波数据正在靠近...");
	}
	
}
