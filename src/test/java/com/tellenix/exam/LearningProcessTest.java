/*
 * Seeds records through the app's own storage code: bank 101 with three answers and 65 seconds of
 * use, bank 301 with nothing, and a hand-in for the unit TopicHandinTest opens. It then opens the
 * learning progress screen from the main screen and checks that each bank with records gets one
 * row with its title, answered count, accuracy and time.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.tellenix.AppTestBase;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class LearningProcessTest extends AppTestBase {

	@Test
	public void learningProgressHasOneRowPerBankWithRecords() throws Exception {
		RankingRecords.importBank(context, 101);
		RankingRecords.importBank(context, 301);
		RankingRecords.answer(context, 101, 3, 65000);
		TopicHandinTest.handIn(TopicHandinTest.open(TopicHandinTest.mockUnit(), 0).get(), 1, 1);

		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		main.findViewById(R.id.learning_progress).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		LearningProcess process = Robolectric.buildActivity(LearningProcess.class, intent).setup().get();
		ListView list = process.findViewById(R.id.learning_list);
		// The adapter is set after the screen is built, so rows are read only once it exists.
		waitFor(() -> list.getAdapter() != null);

		// Bank 301 is imported but never answered, so only two rows appear.
		assertEquals(2, list.getAdapter().getCount());
		// Row one traces the seeded values: 3 of 13 answered, and 65000 ms is 65 s, shown as
		// 01:05.
		String[][] rows = { { "第一章 呼吸系统疾病病人的护理-第一节 慢性阻塞性肺疾病", "3/13", "0%", "01:05" },
				{ "模拟试卷一-第一单元", "2/32", "3%", "00:00" } };
		for (int i = 0; i < 2; i++) {
			Map row = (Map) list.getAdapter().getItem(i);
			assertEquals(rows[i][0], row.get("ItemChapter"));
			assertEquals(rows[i][1], row.get("ItemProgress"));
			assertEquals(rows[i][2], row.get("ItemAccurate"));
			assertEquals(rows[i][3], row.get("ItemTime"));
		}
	}
}
