/*
 * Closes the ranking screen when its exit view is clicked, which ends the activity.
 */
package com.tellenix.exam;

import android.view.View;

class RankingExitListener implements View.OnClickListener {
	
	final RankingByCredit activity;
	
	RankingExitListener(RankingByCredit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
