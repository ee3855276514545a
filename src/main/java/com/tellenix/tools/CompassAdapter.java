/*
 * Expandable list adapter over an array of group titles and a jagged child array indexed as
 * [group][child]. Group and child rows both use stock layouts whose root is a TextView, which the
 * casts rely on. Group and child ids are simply their positions.
 */
package com.tellenix.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public class CompassAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private String[] groups;
	private String[][] children;

	/**
	 * children needs one inner array per group, because getChildrenCount indexes it by group
	 * position and a shorter array throws.
	 */
	public CompassAdapter(Context context, String[] groups, String[][] children) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	public int getGroupCount() {
		return groups.length;
	}

	public int getChildrenCount(int groupPosition) {
		return children[groupPosition].length;
	}

	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	public Object getChild(int groupPosition, int childPosition) {
		return children[groupPosition][childPosition];
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids repeat across groups, since the first child of every group is 0; the expandable
	 * list combines them with the group id.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Reports stable ids even though ids are positions, so they shift if the arrays are reordered.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group rows use the expandable stock layout, which is padded to leave room for the
			// expand indicator.
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView).setText(groups[groupPosition]);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(children[groupPosition][childPosition]);
		return convertView;
	}

	/**
	 * Every child can be selected, so child click listeners fire for every row.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
