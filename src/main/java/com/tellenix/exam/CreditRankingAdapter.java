/*
 * SimpleAdapter subclass that holds a reference to the RankingByCredit screen. Each row is bound
 * by SimpleAdapter from the given data, layout resource and from/to mapping.
 */
package com.tellenix.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

class CreditRankingAdapter extends SimpleAdapter {

	public CreditRankingAdapter(RankingByCredit main, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		creditRanking=main;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// When no recycled view is given, a fresh row is built first and then handed back to
		// super.getView as the view to rebind, so such a row is bound twice.
		View v = convertView;
		
		if (convertView == null) {
			v = super.getView(position, convertView, parent);
		}

		return super.getView(position, v, parent);
	}
	
	final RankingByCredit creditRanking;
	
}
