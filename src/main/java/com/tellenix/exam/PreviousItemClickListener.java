/*
 * Opens the exam screen for the tapped paper, passing along the paper's info and its list
 * position.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class PreviousItemClickListener implements AdapterView.OnItemClickListener {

	final PreviousListActivity activity;
	private final List papers;

	PreviousItemClickListener(PreviousListActivity activity, List papers) {
		this.activity = activity;
		this.papers = papers;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.paperInfo = ((ExamRecord) papers.get(position)).paperInfo;
		Bundle bundle = new Bundle();
		bundle.putSerializable("exam", activity.paperInfo);
		// The activity's own intent is reused, so its existing extras travel along to
		// ModelExamActivity.
		Intent intent = activity.getIntent();
		intent.setClass(activity, ModelExamActivity.class);
		intent.putExtras(bundle);
		// ExamItemClickListener reads this index; a value of 0 is one condition for its direct
		// download.
		intent.putExtra("index", position);
		activity.startActivityForResult(intent, 0);
	}

}
