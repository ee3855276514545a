/*
 * Handles a tap on a second-level chapter row by recording the chosen title and section id in
 * shared state. It then opens ChaperTitleThird at once when questions for that section are already
 * stored. When none are stored, it starts TopicDownloadThread, and its messages to DownloadHandler
 * open the same screen once the import succeeds.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.database.AccountDao;
import com.tellenix.tools.SectionItem;

class ChapterSecondItemListener implements AdapterView.OnItemClickListener
{
	final ChaperTitleSecond activity;

	ChapterSecondItemListener(ChaperTitleSecond activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, View v,int position, long id)
	{
			activity.subtitle = activity.titles[position];
			// The tapped row's SectionItem id goes into the static ExamActivity.timeoutSeconds,
			// which the download thread, DownloadHandler and TopicLoader all read as the section
			// to fetch and load.
			ExamActivity.timeoutSeconds = ((SectionItem)activity.section.getItems().get(position)).getId();

			if (AccountDao.countTestsByType(ExamActivity.timeoutSeconds,activity.getBaseContext())<= 0) {
				new TopicDownloadThread(activity).start();
			} else {
				// This is the same intent DownloadHandler builds after a successful download; keep
				// the two in step.
				Intent intent = new Intent();
				intent.putExtra("item", activity.subtitle);
				intent.setClass(activity, ChaperTitleThird.class);
				activity.startActivityForResult(intent,0);
			}
	}
}
