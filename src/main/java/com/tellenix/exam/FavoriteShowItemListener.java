/*
 * Opens TopicActivity at the tapped favorite, turning the number before the first dot of the row
 * title into a zero-based start index.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteShowItemListener implements AdapterView.OnItemClickListener
{
	final FavoriteShowList activity;


	FavoriteShowItemListener(FavoriteShowList activity)
	{
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		String item = activity.itemTitles.get(position);
		// Titles must begin with digits and a dot: "12. ..." gives startIndex 11, and a title with
		// no dot makes substring throw.
		ExamActivity.startIndex = Integer.parseInt(item.substring(0,item.indexOf('.'))) - 1;
		// Status 0 keeps TopicLoader from setting answers to "N", unless
		// TopicActivity.isSpecialPaper is set.
		ExamActivity.examStatus = 0;
		Intent intent = new Intent(activity,TopicActivity.class);
		activity.startActivityForResult(intent,1);

	}
}
