/*
 * Starts a fresh load task on each pull-to-refresh, because an AsyncTask instance can execute only
 * once.
 */
package com.tellenix.exam;

import com.tellenix.tools.OnRefreshListener;

class PreviousRefreshCallback implements OnRefreshListener {
	
	final PreviousListActivity activity;
	
	PreviousRefreshCallback(PreviousListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new PreviousLoadTask(activity).execute();
	}

}
