// Stand-in for the outside library class com.lurencun.android.support.widget.CommonAdapter: only the members this app calls.
package com.lurencun.android.support.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter extends BaseAdapter {
	public Context mContext;
	protected LayoutInflater mInflater;
	protected List mDataCacheList = new ArrayList();

	public CommonAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void updateDataCache(List data) {
		mDataCacheList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataCacheList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataCacheList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(mInflater, getItem(position), position, convertView, parent);
	}

	protected abstract View createView(LayoutInflater inflater, Object data,
			int position, View convertView, ViewGroup parent);
}
