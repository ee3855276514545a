/*
 * Passes the tapped row's position to the pie chart's a method with both flags true, so a list tap
 * acts on the matching chart slice.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.AdapterView;

class RankingItemClickListener implements AdapterView.OnItemClickListener {

	final RankingByCredit activity;

	RankingItemClickListener(RankingByCredit activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.pieChart.a(position, true, true);
	}

}
