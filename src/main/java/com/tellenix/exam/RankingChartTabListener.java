/*
 * Switches the ranking screen to the chart tab. It swaps the tab button backgrounds, hides the
 * list header views, shows the pie chart and redraws.
 */
package com.tellenix.exam;

import android.view.View;

import com.tellenix.neikehuli.R;

class RankingChartTabListener implements View.OnClickListener {

	final RankingByCredit activity;
	
	RankingChartTabListener(RankingByCredit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.netRankButton.setBackgroundResource(R.drawable.rank_right_pressed);
		this.activity.personalRankButton.setBackgroundResource(R.drawable.rank_left_normal);
		this.activity.titleBar.setVisibility(View.GONE);
		this.activity.titleLine.setVisibility(View.GONE);
		this.activity.creditText.setVisibility(View.GONE);
		this.activity.pieChartLayout.setVisibility(View.VISIBLE);

		// The network ranking is fetched only on the first visit to this tab, and the flag is
		// cleared right after the thread starts.
		if (this.activity.fetchNetRanking) {
			new RankingFetchThread(this.activity).start();
			this.activity.fetchNetRanking = false;
		}

		this.activity.localMode = false;
		// hasData is read at once, before the new fetch can finish, so it reflects earlier
		// results.
		if (!this.activity.hasData) {
			this.activity.showToast("网络超时，请连接网络");
		}

		this.activity.refreshView();
	}

}
