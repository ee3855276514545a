/*
 * Runs one pull-to-refresh cycle. It waits four seconds in the background, returns the activity's
 * paper names, then ends the refresh animation on the main thread.
 */
package com.tellenix.exam;

import android.os.AsyncTask;

class PreviousLoadTask extends AsyncTask<Void, Void, String[]> {

	final PreviousListActivity activity;

	PreviousLoadTask(PreviousListActivity activity) {
		this.activity = activity;
	}

	protected void onLoaded(String[] result) {
		activity.refreshLayout.finishRefresh();
		super.onPostExecute(result);
	}

	protected String[] loadPapers(Void... params) {
		// 模拟较长时间操作
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
		}

		// The names are returned unchanged; onLoaded only hands them to the base method.
		return this.activity.paperNames;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return loadPapers(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		onLoaded(result);
	}

}
