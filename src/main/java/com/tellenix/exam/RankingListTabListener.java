/*
 * Switches the ranking screen back to the list tab, mirroring RankingChartTabListener. It restores
 * the header views, hides the pie chart, turns sorting off, sets local mode and redraws.
 */
package com.tellenix.exam;

import android.view.View;

import com.tellenix.neikehuli.R;

class RankingListTabListener implements View.OnClickListener {

	final RankingByCredit activity;

	RankingListTabListener(RankingByCredit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.netRankButton.setBackgroundResource(R.drawable.rank_right_normal);
		this.activity.personalRankButton.setBackgroundResource(R.drawable.rank_left_pressed);
		this.activity.titleBar.setVisibility(View.VISIBLE);
		this.activity.titleLine.setVisibility(View.VISIBLE);
		this.activity.creditText.setVisibility(View.VISIBLE);
		this.activity.pieChartLayout.setVisibility(View.GONE);

		if (this.activity.sortEnabled) {
			this.activity.sortEnabled = false;
		}

		this.activity.localMode = true;
		this.activity.refreshView();
	}

}
