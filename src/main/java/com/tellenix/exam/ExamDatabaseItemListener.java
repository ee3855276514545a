/*
 * Opens ChaperTitleSecond for a tapped top-level row. It hands over that row's Section from the
 * static ExamDatabaseActivity.examSections list and sets the shared section id.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.tools.Section;

class ExamDatabaseItemListener  implements android.widget.AdapterView.OnItemClickListener
{

	final ExamDatabaseActivity activity;

	ExamDatabaseItemListener(ExamDatabaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long row) {
		String subTitle = null;
		Section section = null;
		if(ExamDatabaseActivity.examSections != null){
			 // When examSections is null, the bundle carries a null section.
			 section = ExamDatabaseActivity.examSections.get(position);
		}
		subTitle = String.valueOf(1) + String.valueOf(position + 1);
			 
		Bundle bundle = new Bundle();
		bundle.putSerializable("section", section);
		// The activity's own launching intent is reused, so any extras it already carries travel
		// on to ChaperTitleSecond along with the bundle.
		Intent intent = activity.getIntent();
		// Section ids start at 11, so position 0 gives 11 and position 3 gives 14.
		ExamActivity.timeoutSeconds = (11 + position);
		intent.setClass(activity, ChaperTitleSecond.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

}
