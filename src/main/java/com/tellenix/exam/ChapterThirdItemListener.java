/*
 * Opens TopicActivity when a third-level row is tapped, first storing the row position in the
 * static ExamActivity.examStatus.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChapterThirdItemListener  implements AdapterView.OnItemClickListener
{
	final ChaperTitleThird activity;


	ChapterThirdItemListener(ChaperTitleThird activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long row) {
		// TopicLoader reads this value, and any position other than 0 makes it set each loaded
		// topic's answer to "N".
		ExamActivity.examStatus = position;
		Intent intent=new Intent();
		intent.setClass(activity,TopicActivity.class);
		activity.startActivity(intent);
	}
}
