/*
 * Builds lists of ExamRecord rows from a chapter of exams. loadQuestions picks a chapter name from
 * ExamActivity by comparing ExamActivity.timeoutSeconds with the three mode constants, and passes
 * it to loadQuestionsFrom. loadQuestionsFrom looks the chapter up in ExamDataManager and copies
 * each Exam's name, id and score into a record that also keeps the Exam itself.
 */
package com.tellenix.exam;

import android.content.Context;

import com.tellenix.tools.Chapter;
import com.tellenix.tools.ContextTask;
import com.tellenix.tools.Exam;
import com.tellenix.tools.ExamDataManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryQuestionLoader extends ContextTask {

	public CategoryQuestionLoader(Context context) {
		super(context);
	}

	/**
	 * If timeoutSeconds matches none of the three modes, the empty list is returned.
	 */
	public List loadQuestions() {
		List list=new ArrayList();
		if (ExamActivity.timeoutSeconds==ExamActivity.modeOffline) {
			list = loadQuestionsFrom(ExamActivity.mockExamName);

		} else if (ExamActivity.timeoutSeconds==ExamActivity.modeTrial) {
			list = loadQuestionsFrom(ExamActivity.pastPaperName);

		} else if (ExamActivity.timeoutSeconds==ExamActivity.modeSync) {
			list = loadQuestionsFrom(ExamActivity.sprintName);
		}

		return list;
	}

	public List loadQuestionsFrom(String chapterName) {
		List list = new ArrayList();
		Chapter chapter = ExamDataManager.getChapter(chapterName);
		// An unknown chapter name gives an empty list, not null.
		if (chapter != null) {
			List<Exam> exams = chapter.getExams();
			int count = exams.size();
			for (int i = 0; i < count; i++) {
				Exam exam = exams.get(i);
				ExamRecord examRecord = new ExamRecord();
				examRecord.content = exam.getName();
				examRecord.title =exam.getId();
				examRecord.score = exam.getScore();
				examRecord.paperInfo = exam;
				list.add(examRecord);
			}
			return list;
		}
		return list;
	}

}
