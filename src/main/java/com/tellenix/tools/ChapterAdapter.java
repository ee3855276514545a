/*
 * Backs a list with parallel arrays of titles and ids, showing each title in a stock one-line text
 * row.
 */
package com.tellenix.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ChapterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] titles;
	private int[] ids;

	/**
	 * titles and ids are parallel arrays. ids must be at least as long as titles, or getItemId
	 * throws for the extra positions.
	 */
	public ChapterAdapter(Context context, String[] titles, int[] ids) {
		inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.ids = ids;
	}

	public int getCount() {
		return titles.length;
	}

	public Object getItem(int position) {
		return titles[position];
	}

	/**
	 * Returns the supplied id rather than the position, widened to long.
	 */
	public long getItemId(int position) {
		return ids[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused when one is given; the cast below relies on the stock
			// layout's root being a TextView.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(titles[position]);
		return convertView;
	}
}
