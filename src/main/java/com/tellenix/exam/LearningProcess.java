/*
 * Shows a learning-progress screen with one row for each question bank the user has started. Each
 * row gives answered/total, average accuracy and time spent. onCreate sets up the views and hands
 * loading to LearningProcessTask. loadItems walks the four named chapters from ExamDataManager,
 * through both their sections' items and their exams' items. addItem turns each item id into a row
 * map keyed ItemChapter, ItemProgress, ItemAccurate and ItemTime, skipping ids with nothing
 * answered.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.database.AccountDao;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.Chapter;
import com.tellenix.tools.Exam;
import com.tellenix.tools.ExamDataManager;
import com.tellenix.tools.Section;
import com.tellenix.tools.SectionItem;
import com.tellenix.tools.TestItem;

import java.util.ArrayList;
import java.util.HashMap;

public class LearningProcess extends Activity {

	ListView listView;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.learning_process);
		((TextView) findViewById(R.id.app_title)).setText("学习进度");
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new LearningProcessCloseListener(this));
		listView = (ListView) findViewById(R.id.learning_list);
		// The empty view appears when no rows are produced, for example when no bank has been
		// started.
		listView.setEmptyView(findViewById(R.id.empty_text));
		// Started after listView is assigned, so the task sees the list and empty view already in
		// place.
		new LearningProcessTask(this).execute();
	}

	ArrayList loadItems() {
		ArrayList items = new ArrayList();
		String[] chapterNames = { ExamActivity.freeBankName, ExamActivity.mockExamName,
				ExamActivity.pastPaperName, ExamActivity.sprintName };
		for (String name : chapterNames) {
			Chapter chapter = ExamDataManager.getChapter(name);
			// A chapter that ExamDataManager does not return is skipped without error.
			if (chapter == null) {
				continue;
			}
			for (Section section : chapter.getSections()) {
				for (SectionItem item : section.getItems()) {
					// An id that appears in more than one section or exam produces one row per
					// occurrence.
					addItem(items, item.getId());
				}
			}
			for (Exam exam : chapter.getExams()) {
				for (TestItem item : exam.getItems()) {
					addItem(items, item.getId());
				}
			}
		}
		return items;
	}

	private void addItem(ArrayList items, int typeId) {
		// With flag 1 the count becomes the numerator of ItemProgress, and with 0 the denominator;
		// a zero numerator means no row is added.
		int done = AccountDao.countTests(this, typeId, 1);
		if (done > 0) {
			HashMap itemMap = new HashMap();
			itemMap.put("ItemChapter", ExamActivity.getSubjectLabel(typeId));
			itemMap.put("ItemProgress", done + "/" + AccountDao.countTests(this, typeId, 0));
			itemMap.put("ItemAccurate", AccountDao.averageCredit(this, typeId) + "%");
			// Stored time is divided by 1000 because formatElapsedTime takes seconds; for example,
			// 125000 becomes "02:05".
			itemMap.put("ItemTime", DateUtils.formatElapsedTime(AccountDao.getElapseTime(this, typeId) / 1000));
			items.add(itemMap);
		}
	}
}
