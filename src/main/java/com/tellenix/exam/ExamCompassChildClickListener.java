/*
 * Opens CompassContent for a tapped child row of the ExamCompass list, passing the child title,
 * the activity's item text and a key built from the row's position.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class ExamCompassChildClickListener implements ExpandableListView.OnChildClickListener 
{
	final ExamCompass activity;


	ExamCompassChildClickListener(ExamCompass activity)
	{
		this.activity = activity;
	}


	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		String url;
		String subItem = activity.childTitles[groupPosition][childPosition];
		// Group and child positions are joined as decimal text; for example, group 2 and child 5
		// give "25".
		url = String.valueOf(groupPosition) + String.valueOf(childPosition);
		Intent intent = new Intent(activity, CompassContent.class);
		intent.putExtra("Item", subItem);
		intent.putExtra("Title", activity.itemText);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, 0);
		// Returning false reports the click as not handled, so the list's default child-click
		// handling still runs.
		return false;
	}
}
