/*
 * Builds each row of the paper list, showing the record's title, its feature text and a five-star
 * rating drawn from its score.
 */
package com.tellenix.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lurencun.android.support.widget.CommonAdapter;
import com.tellenix.neikehuli.R;

public class PreviousListAdapter extends CommonAdapter {

	public PreviousListAdapter(Context context) {
		super(context);
	}

	private RelativeLayout container;
	private TextView titleView;
	private TextView featureView;

	protected View inflateItem(LayoutInflater inflater, ExamRecord entry,
			int position, View rowView, ViewGroup parent) {
		// A new row is inflated on every call; rowView is never reused.
		container = (RelativeLayout) inflater.inflate(R.layout.previous_list,
				null);
		titleView = (TextView) container.findViewById(R.id.paper_name);
		featureView = (TextView) container.findViewById(R.id.question_feature);
		titleView.setText(entry.title);
		featureView.setText(entry.content);
		// All five stars start empty. R.id.rank_1 + i relies on the five star view ids being
		// consecutive.
		for (int i = 0; i <= 4; i++) {
			container.findViewById(R.id.rank_1 + i).setBackgroundResource(
					R.drawable.rankstar_empty_ico);
		}
		// For a score of 3.5, i runs from 0 to 3, and each pass marks star i half and star i - 1
		// full. That leaves the first three stars full and the fourth half. A whole score such as
		// 3 never sets a half star and gives three full stars.
		for (int i = 0; i <= entry.score; i++) {
			if (entry.score % 1 != 0) {
				container.findViewById(R.id.rank_1 + i).setBackgroundResource(
						R.drawable.rank_star_half_ico);
			}
			if (i >= 1) {
				container.findViewById(R.id.rank_1 + i - 1).setBackgroundResource(
						R.drawable.rank_star_full_ico);
			}
		}
		return container;
	}

	@Override
	protected View createView(LayoutInflater inflater, Object data,
			int position, View convertView, ViewGroup parent) {
		return this.inflateItem(inflater, (ExamRecord) data, position, convertView, parent);
	}

}
