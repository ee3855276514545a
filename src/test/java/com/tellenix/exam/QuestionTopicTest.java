/*
 * Drives the question screen of bank 101 in test and practice modes. openMode taps a mode and
 * waits until TopicActivity's static paperIdView is set, which marks the screen as ready. The
 * helpers then read TopicActivity's static flipper, topics and index. choose and click idle the
 * main looper so the answer handling finishes before the checks. The test-mode case checks
 * answering, the empty-submit toast, the review toggle, the clock, and that answers and time
 * survive closing and reopening. The practice-mode case checks paging and how the chosen and right
 * options are marked.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class QuestionTopicTest extends AppTestBase {

	static ActivityController<TopicActivity> openMode(ChaperTitleThird third, int mode) {
		// Clearing it first makes the wait below see the new activity's value, not one left by an
		// earlier open.
		TopicActivity.paperIdView = null;
		shadowOf((ListView) third.findViewById(R.id.categorylist)).performItemClick(mode);
		ActivityController<TopicActivity> topic = Robolectric.buildActivity(TopicActivity.class, shadowOf(third).getNextStartedActivity()).setup();
		waitFor(() -> TopicActivity.paperIdView != null);
		return topic;
	}

	/** The page the flipper holds for question i. */
	static View page(int i) {
		// The flipper holds only a few slots, and the order of pages in them is not fixed. The
		// page for question i is found by matching its title text rather than by slot index.
		for (int s = 0; s < TopicActivity.topicFlipper.getChildCount(); s++) {
			ViewGroup slot = (ViewGroup) TopicActivity.topicFlipper.getChildAt(s);
			TextView title = slot.getChildAt(0).findViewById(R.id.paperTitle);
			if (title != null && title.getText().toString().equals(TopicActivity.topics.get(i).title))
				return slot.getChildAt(0);
		}
		throw new AssertionError("no page for question " + i);
	}

	static void choose(int question, int option) {
		TopicActivity.topics.get(question).answerViews.get(option).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void testModeAnswersAndKeepsProgress() {
		ChaperTitleThird third = QuestionBankTest.openFirstItem();
		ActivityController<TopicActivity> first = openMode(third, 0);
		TopicActivity topic = first.get();
		assertEquals("1/13", TopicActivity.paperIdView.getText().toString());
		choose(0, 0);
		// Choosing a single-choice option moves index on to the next question.
		assertEquals(1, TopicActivity.index);
		choose(1, 2);
		assertEquals(2, TopicActivity.index);
		// Submitting a multiple-choice question with nothing chosen shows a toast and keeps index
		// at 2.
		click(page(2).findViewById(R.id.submit_button));
		assertEquals("您尚未选择任何答案", ShadowToast.getTextOfLatestToast());
		assertEquals(2, TopicActivity.index);
		for (int i = 0; i < 3; i++)
			TopicActivity.topics.get(2).answerViews.get(i).performClick();
		click(page(2).findViewById(R.id.submit_button));
		assertEquals(3, TopicActivity.index);
		((EditText) page(3).findViewById(R.id.analysis_fillin)).setText("低盐饮食");
		click(page(3).findViewById(R.id.analysis_btnSubmit));
		// The analysis submit moves past index 3, to question 5 of 13.
		assertEquals("5/13", TopicActivity.paperIdView.getText().toString());

		// The check button switches to review, and its label then names the way back, 答题模式.
		click(topic.findViewById(R.id.checkBtn));
		assertEquals("答题模式", text(topic.findViewById(R.id.checkBtn)));
		assertEquals("答案：B", text(page(4).findViewById(R.id.check)));
		assertTrue(text(page(4).findViewById(R.id.analyseinfo)).startsWith("应给予正常量的优质蛋白饮食"));

		// the window is shown, so the clock runs
		topic.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		// 65 s of idle time is what reopening must show as 01:05.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		click(topic.findViewById(R.id.back_button));
		assertTrue(topic.isFinishing());
		// Running the lifecycle through destroy is what stores the answers and used time that the
		// reopen reads.
		first.pause().stop().destroy();

		TopicActivity back = openMode(third, 0).get();
		assertEquals("5/13", TopicActivity.paperIdView.getText().toString());
		assertEquals("01:05", text(back.findViewById(R.id.usedtime)));
		// Question 5 was only reviewed, never answered, so it keeps "N".
		String[] kept = { "A", "C", "ABC", "低盐饮食", "N" };
		for (int i = 0; i < kept.length; i++)
			assertEquals(kept[i], TopicActivity.topics.get(i).answer);
	}

	@Test
	public void practiceModeTurnsPagesAndMarksChoice() {
		TopicActivity topic = openMode(QuestionBankTest.openFirstItem(), 1).get();
		assertEquals("试题练习", text(topic.findViewById(R.id.app_title)));
		// In practice mode, handinBtn moves one page forward; two taps reach 3/13, and checkBtn
		// then goes back one page.
		click(topic.findViewById(R.id.handinBtn));
		click(topic.findViewById(R.id.handinBtn));
		assertEquals("3/13", TopicActivity.paperIdView.getText().toString());
		click(topic.findViewById(R.id.checkBtn));
		assertEquals("2/13", TopicActivity.paperIdView.getText().toString());
		// The answer stays hidden until an option is chosen.
		assertEquals(View.GONE, page(1).findViewById(R.id.check).getVisibility());

		// Choosing C on question 2, whose answer is B, keeps index at 1 and shows the answer and
		// analysis in place.
		choose(1, 2);
		assertEquals(1, TopicActivity.index);
		assertEquals("答案：B", text(page(1).findViewById(R.id.check)));
		assertTrue(text(page(1).findViewById(R.id.analyseinfo)).startsWith("疼痛是急性心肌梗死最早出现"));
		TextView a = (TextView) TopicActivity.topics.get(1).answerViews.get(0);
		TextView b = (TextView) TopicActivity.topics.get(1).answerViews.get(1);
		TextView c = (TextView) TopicActivity.topics.get(1).answerViews.get(2);
		// The right option turns green and the wrong choice red, and each gets an end drawable
		// (index 2); the untouched option A gets none.
		assertEquals(0xFF00FF00, b.getCurrentTextColor());
		assertNotNull(b.getCompoundDrawables()[2]);
		assertEquals(0xFFFF0000, c.getCurrentTextColor());
		assertNotNull(c.getCompoundDrawables()[2]);
		assertNull(a.getCompoundDrawables()[2]);
	}
}
