/*
 * Drives the exam screens under Robolectric to check handing in a paper. freeBank and mockUnit
 * each walk from a chapter or unit list to a ChaperTitleThird. open then launches TopicActivity in
 * test or practice mode and waits for its questions, and handIn answers two questions and confirms
 * the hand-in. The static fields of ExamActivity and TopicActivity carry state between screens and
 * tests, so open resets them before every launch. serverFile reads what the app uploaded into the
 * server's work directory, and TopicToolsTest reuses these helpers statically.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.database.AccountDao;
import com.tellenix.mainboard.RegisterActivity;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.ExamDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import standin.StandInServer;

public class TopicHandinTest extends AppTestBase {

	/** Bank 101, the first free-bank unit, downloaded from ChaperTitleSecond. */
	static ChaperTitleThird freeBank() {
		// The first section of the free-bank chapter goes in as the "section" extra, from which
		// ChaperTitleSecond builds its unit list.
		Intent intent = new Intent().putExtra("section", ExamDataManager.getChapter(ExamActivity.freeBankName).getSections().get(0));
		ChaperTitleSecond second = Robolectric.buildActivity(ChaperTitleSecond.class, intent).setup().get();
		((ListView) second.findViewById(R.id.categorylist)).performItemClick(null, 0, 0);
		// The tapped unit is downloaded before the next screen starts, so the test polls with peek
		// and leaves the intent in place for the line below.
		waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent that was only peeked above.
		return Robolectric.buildActivity(ChaperTitleThird.class, shadowOf(second).getNextStartedActivity()).setup().get();
	}

	/** Signs up through RegisterActivity (guests may not open papers), then bank 201, the free first mock unit,
	 * downloaded by a tap on its unit. */
	static ChaperTitleThird mockUnit() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.register_user_edit)).setText("zhangsan");
		((EditText) register.findViewById(R.id.register_passwd_edit)).setText("123456");
		register.findViewById(R.id.register_btn).performClick();
		// The dialog appears only after the server has answered the registration, so the test
		// polls for it before pressing its positive button.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		confirm();
		// The intent is consumed and dropped; the test goes straight on to the unit list.
		shadowOf(register).getNextStartedActivity(); // the login screen it opens
		Intent intent = new Intent().putExtra("exam", ExamDataManager.getChapter(ExamActivity.mockExamName).getExams().get(0));
		ModelExamActivity units = Robolectric.buildActivity(ModelExamActivity.class, intent).setup().get();
		// The shadow's performItemClick runs the list's item-click listener for position 0, the
		// free first unit.
		shadowOf((ListView) units.findViewById(R.id.exam_unit_list)).performItemClick(0);
		waitFor(() -> shadowOf(units).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ChaperTitleThird.class, shadowOf(units).getNextStartedActivity()).setup().get();
	}

	/** Taps 试题测试 (0) or 试题练习 (1) and waits for the questions. */
	static ActivityController<TopicActivity> open(ChaperTitleThird third, int mode) {
		// These statics outlive an activity, so each open starts from online mode with night mode
		// off.
		ExamActivity.userState = ExamActivity.modeOnline;
		ExamActivity.nightMode = false;
		// topics is static and would still hold the previous paper; clearing it lets the wait
		// below see when the new one has loaded.
		TopicActivity.topics = null;
		((ListView) third.findViewById(R.id.categorylist)).performItemClick(null, mode, mode);
		ActivityController<TopicActivity> topic = Robolectric.buildActivity(TopicActivity.class, shadowOf(third).getNextStartedActivity()).setup();
		// Both the question list and titleView must exist before answer views can be tapped.
		waitFor(() -> TopicActivity.topics != null && topic.get().titleView != null);
		return topic;
	}

	static String serverFile(StandInServer server, String name) {
		try {
			// workDir is a private field of StandInServer, so it is read by reflection.
			Field workDir = StandInServer.class.getDeclaredField("workDir");
			workDir.setAccessible(true);
			File file = new File((File) workDir.get(server), name);
			// A missing file reads as an empty string, so a waitFor condition stays false until
			// the upload arrives rather than throwing.
			return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
		} catch (Exception e) {
			// Any reflection or I/O failure fails the test.
			throw new AssertionError(e);
		}
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted, so the next assertion sees its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the first two questions with these options, hands in, returns the score dialog. */
	static AlertDialog handIn(TopicActivity activity, int first, int second) {
		TopicActivity.topics.get(0).answerViews.get(first).performClick();
		TopicActivity.topics.get(1).answerViews.get(second).performClick();
		activity.findViewById(R.id.handinBtn).performClick();
		// Only two questions are answered, so the prompt counts questionCount minus 2; with 13
		// questions it asks about 11.
		assertEquals("还有" + (ExamActivity.questionCount - 2) + "道题未答，确认交卷吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		// After the prompt is confirmed, the latest dialog is the score dialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void handInScoresKeepsCreditUploadsAndRanks() {
		TopicActivity activity = open(mockUnit(), 0).get();
		// percent uses integer division: with 13 questions, 100 / 13 = 7, so one right answer
		// shows "1(7%)".
		int count = ExamActivity.questionCount, percent = 100 / count;
		// The first question is collected before it is answered; the favourites upload below shows
		// it as its only 1.
		activity.findViewById(R.id.collectBtn).performClick();
		AlertDialog score = handIn(activity, 1, 1);
		assertEquals("1(" + percent + "%)", text(score.findViewById(R.id.paper_percent)));
		assertEquals("不合格！", text(score.findViewById(R.id.qualified)));

		// Question 2 is the one the answer string below marks with 1, and it is what bank 201's
		// stored list returns for 2.
		assertEquals(2, ((Topic) new AccountDao(activity).loadTopics(201, 2, 0).get(0)).questionId);
		assertTrue(AccountDao.getMemCurIndexSummary(activity, 201).startsWith("#" + percent + "#"));
		assertTrue(AccountDao.listRankings(activity).get(0).toString().startsWith("#201#" + percent + "#"));
		// Each question takes one digit: the first 0, the second 1, and 9 for each of the count -
		// 2 unanswered; in the favourites string 1 is the collected first question and 0 the rest.
		String answers = "201/zhangsan=01" + "9".repeat(count - 2), favourites = "201/zhangsan=1" + "0".repeat(count - 1);
		// The uploads finish off the main thread, so the server's files are polled.
		waitFor(() -> serverFile(server, "wrongset.properties").contains(answers) && serverFile(server, "favorite.properties").contains(favourites));

		// For a mock unit, OK on the score dialog opens RankingByCredit for bank 201.
		score.findViewById(R.id.sure_btn).performClick();
		Intent ranking = shadowOf(activity).getNextStartedActivity();
		assertEquals(RankingByCredit.class.getName(), ranking.getComponent().getClassName());
		assertEquals(201, ranking.getIntExtra("MyRankSelectID", 0));
	}

	@Test
	public void freeBankHandInClosesWithoutRanking() {
		TopicActivity activity = open(freeBank(), 0).get();
		AlertDialog score = handIn(activity, 0, 0);
		// A second hand-in on the same paper is refused with a toast.
		activity.findViewById(R.id.handinBtn).performClick();
		assertEquals("己交卷，请退出再次答题", ShadowToast.getTextOfLatestToast());
		score.findViewById(R.id.sure_btn).performClick();
		// For the free bank, OK starts no screen and nothing is ranked, so listRankings gives
		// null.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(AccountDao.listRankings(activity));
	}
}
