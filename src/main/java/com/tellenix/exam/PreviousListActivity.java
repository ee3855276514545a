/*
 * Shows a pull-to-refresh list of papers for one category. The category, read from
 * ExamActivity.timeoutSeconds, chooses the title from the mock, past-paper and sprint names.
 * CategoryQuestionLoader loads the papers inside onCreate. The same list fills the adapter cache,
 * the paperNames titles and the item click listener, so positions line up across all three.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.neikehuli.R;
import com.tellenix.tools.Exam;
import com.tellenix.tools.PullToRefreshListView;

import java.util.List;

public class PreviousListActivity extends Activity {

	String[] paperNames;
	Exam paperInfo;
	int category;
	int balance;
	/**
	 * Built during field initialization, before onCreate runs, with this activity.
	 */
	PreviousListHandler handler = new PreviousListHandler(this);
	PullToRefreshListView refreshLayout;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.previous_list_activity);
		// Read from a static field of ExamActivity, so the value is whatever was last stored
		// there.
		category = ExamActivity.timeoutSeconds;
		TextView titleView = (TextView) findViewById(R.id.app_title);
		if (category == ExamActivity.modeOffline) {
			titleView.setText(ExamActivity.mockExamName);
		} else if (category == ExamActivity.modeTrial) {
			titleView.setText(ExamActivity.pastPaperName);
		} else {
			titleView.setText(ExamActivity.sprintName);
		}
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new PreviousExitListener(this));

		List papers = new CategoryQuestionLoader(this).loadQuestions();
		paperNames = new String[papers.size()];
		for (int i = 0; i < paperNames.length; i++) {
			paperNames[i] = ((ExamRecord) papers.get(i)).title;
		}
		PreviousListAdapter adapter = new PreviousListAdapter(this);
		adapter.updateDataCache(papers);
		refreshLayout = (PullToRefreshListView) findViewById(R.id.previous_list);
		refreshLayout.setOnRefreshListener(new PreviousRefreshCallback(this));
		// The refreshable view sits below a separate header view rather than in a list header, so
		// list positions start at the first paper.
		ListView listView = (ListView) refreshLayout.getRefreshableView();
		listView.setAdapter(adapter);
		// The listener holds the same papers list the adapter shows, so a tapped position indexes
		// the matching paper.
		listView.setOnItemClickListener(new PreviousItemClickListener(this, papers));
	}
}
