/*
 * Checks the tools inside TopicActivity, built on TopicHandinTest's helpers. It covers favourites
 * and notes on a question, the timer pause, the answer card, the settings popup, feedback, study
 * time, restart, the join offer in practice mode, and note editing from the mixed notes list. The
 * page flipper holds several question pages at once, so page finds the one whose title matches the
 * current topic at TopicActivity.index, and note and the note buttons go through it. popup taps an
 * opener and then a button inside the latest popup window.
 */
package com.tellenix.exam;

import static com.tellenix.exam.TopicHandinTest.freeBank;
import static com.tellenix.exam.TopicHandinTest.confirm;
import static com.tellenix.exam.TopicHandinTest.open;
import static com.tellenix.exam.TopicHandinTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.database.AccountDao;
import com.tellenix.mainboard.FeedbackActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TopicToolsTest extends AppTestBase {

	static View page(TopicActivity activity) {
		ViewGroup flipper = activity.findViewById(R.id.topic_container);
		for (int i = 0; i < flipper.getChildCount(); i++) {
			// Each child of the flipper wraps one question page as its own first child.
			View cell = ((ViewGroup) flipper.getChildAt(i)).getChildAt(0);
			TextView title = cell.findViewById(R.id.paperTitle);
			if (title != null && title.getText().toString().equals(TopicActivity.topics.get(TopicActivity.index).title))
				return cell;
		}
		// Reached only when no page shows the current question's title.
		throw new AssertionError("no page");
	}

	static String note(TopicActivity activity) {
		return text(page(activity).findViewById(R.id.noteContent));
	}

	static void popup(View opener, int button) {
		opener.performClick();
		// Robolectric records the last popup window shown by the application, and the button is
		// looked up in its content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	@Test
	public void favouriteAndNoteOnAQuestion() {
		TopicActivity activity = open(freeBank(), 0).get();
		AccountDao dao = new AccountDao(activity);
		View collect = activity.findViewById(R.id.collectBtn);
		// The first tap stores question 1 of bank 101, and the second removes it and restores the
		// button label.
		collect.performClick();
		assertEquals(1, dao.loadTopics(101, 1, 0).size());
		collect.performClick();
		assertEquals("收藏此题", text(collect));
		assertEquals(0, dao.loadTopics(101, 1, 0).size());

		activity.findViewById(R.id.btn_note).performClick();
		// With no note stored, the note area shows the empty-note text.
		assertEquals("未添加笔记", note(activity));
		// Deleting when there is no note only shows a toast.
		page(activity).findViewById(R.id.btnNoteDel).performClick();
		assertEquals("笔记己为空", ShadowToast.getTextOfLatestToast());
		page(activity).findViewById(R.id.btnNoteEdit).performClick();
		AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
		// Saving an empty editor is refused and nothing is stored.
		editor.findViewById(R.id.save_btn).performClick();
		assertEquals("请填写笔记内容再提交", ShadowToast.getTextOfLatestToast());
		((EditText) editor.findViewById(R.id.note_input)).setText("低流量持续吸氧");
		editor.findViewById(R.id.save_btn).performClick();
		assertEquals("低流量持续吸氧", note(activity));
		// The note is stored under bank 101, question 1, as well as shown on the page.
		assertEquals("低流量持续吸氧", AccountDao.getMyNote(101, 1, activity));
		page(activity).findViewById(R.id.btnNoteDel).performClick();
		// Deleting a note that exists asks for confirmation first.
		confirm();
		assertEquals("未添加笔记", note(activity));
		assertNull(AccountDao.getMyNote(101, 1, activity));
	}

	@Test
	public void cardTimerSettingsFeedbackAndRestartOnAPaper() throws Exception {
		ActivityController<TopicActivity> controller = open(freeBank(), 0);
		TopicActivity activity = controller.get();
		activity.timer.dispatchWindowVisibilityChanged(View.VISIBLE); // Robolectric reports the window GONE: no ticks
		// 65 seconds run, then the timer is paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		activity.timer.performClick();
		activity.findViewById(R.id.handinBtn).performClick();
		// A paper cannot be handed in while the timer is paused.
		assertEquals("目前在暂停状态，不能交卷", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		activity.timer.performClick();
		// The 30 paused seconds are left out, so elapsed time stays at about a minute rather than
		// 95 seconds.
		assertEquals(64, (SystemClock.elapsedRealtime() - activity.timer.getBase()) / 1000);

		TopicActivity.topics.get(0).answerViews.get(0).performClick();
		TopicActivity.topics.get(1).answerViews.get(0).performClick();
		View options = activity.findViewById(R.id.option_button);
		popup(options, R.id.btn_t_card);
		// The card is opened for a result, and its intent carries the current answers.
		Intent toCard = shadowOf(activity).getNextStartedActivityForResult().intent;
		TcardActivity card = Robolectric.buildActivity(TcardActivity.class, toCard).setup().get();
		// With 13 questions and two answered, of which one was right, the three counts read 2, 11
		// and 1.
		assertEquals("2 11 1", text(card.findViewById(R.id.answeredNum)) + " " + text(card.findViewById(R.id.notansweredNum)) + " " + text(card.findViewById(R.id.correctNum)));
		((TableRow) ((TableLayout) card.findViewById(R.id.tableLayout1)).getChildAt(0)).getChildAt(4).performClick();
		// Robolectric does not deliver results by itself, so the card's result is handed back to
		// the activity here.
		shadowOf(activity).receiveResult(toCard, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertEquals("5/13", text(TopicActivity.paperIdView));

		popup(TopicActivity.paperIdView, R.id.setting_fullscreen);
		// The fullscreen setting sets FLAG_FULLSCREEN on the window.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		popup(TopicActivity.paperIdView, R.id.setting_theme);
		// The theme setting turns the root background opaque black.
		assertEquals(0xFF000000, ((ColorDrawable) activity.findViewById(R.id.root).getBackground()).getColor());
		popup(TopicActivity.paperIdView, R.id.setting_pageturning);
		TopicActivity.topics.get(4).answerViews.get(0).performClick();
		// After the page-turning toggle an answer no longer moves on, so answering question 5
		// leaves the counter at 5/13.
		assertEquals("5/13", text(TopicActivity.paperIdView));

		popup(options, R.id.btn_t_wrongreply);
		// The wrong-reply option opens FeedbackActivity.
		assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5, ExamActivity.currentQuestionId); // the question FeedbackSendThread reports

		Thread.sleep(2000); // study time is counted in real seconds, not on Robolectric's clock
		controller.pause().resume(); // keeps the answers, which 重新开始 then clears
		// studied is the heap time stored by the first pause, about the two seconds slept.
		int studied = AccountDao.getHeapTime(activity, 101);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(text(activity.timer).startsWith("01:3")); // goes on from 01:04
		controller.pause().resume();
		assertTrue(AccountDao.getHeapTime(activity, 101) < 2 * studied); // adds only the time since resuming
		popup(options, R.id.btn_t_redo);
		confirm();
		// Restart returns to the first question and clears each answer, the first one back to "N".
		assertEquals("1/13", text(TopicActivity.paperIdView));
		assertEquals("N", TopicActivity.topics.get(0).answer);
	}

	@Test
	public void nextBlockedByTheJoinOfferStaysOnTheShownQuestion() {
		TopicActivity activity = open(TopicHandinTest.mockUnit(), 1).get();
		// In practice mode this button steps to the next question; twelve taps would pass the
		// offer, so the counter and index must both stop at the tenth question.
		for (int i = 0; i < 12; i++)
			activity.findViewById(R.id.handinBtn).performClick();
		assertEquals("10/" + ExamActivity.questionCount, text(TopicActivity.paperIdView)); // the offer stops at a third
		// index is zero-based, so 9 is the question the counter shows as 10.
		assertEquals(9, TopicActivity.index);
	}

	@Test
	public void noteEditInTheMixedNotesListStaysWithItsQuestion() {
		// Both banks are downloaded, and the mock unit also registers an account, so notes can be
		// stored for banks 101 and 201.
		freeBank();
		TopicHandinTest.mockUnit();
		// Both notes are on question 1 but in different banks, so an edit must reach only the
		// question it was opened on.
		AccountDao.updateMyNote(context, 101, 1, "第一条笔记");
		AccountDao.updateMyNote(context, 201, 1, "第二条笔记");
		ExamActivity.userState = ExamActivity.timeoutSeconds = ExamActivity.modeReview; // as ExamMainActivity opens 我的笔记
		FavoriteShowList notes = Robolectric.buildActivity(FavoriteShowList.class).setup().get();
		((ListView) notes.findViewById(R.id.favorite_list)).performItemClick(null, 0, 0);
		// Cleared so the wait below can see when the notes paper has loaded.
		TopicActivity.topics = null;
		TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
		waitFor(() -> TopicActivity.topics != null && activity.titleView != null);
		activity.findViewById(R.id.btn_note).performClick();
		page(activity).findViewById(R.id.btnNoteEdit).performClick();
		AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = editor.findViewById(R.id.note_input);
		// The editor opens filled with the note of the tapped first row, bank 101's.
		assertEquals("第一条笔记", input.getText().toString());
		input.setText("改过的笔记");
		editor.findViewById(R.id.save_btn).performClick();
		assertEquals("改过的笔记", AccountDao.getMyNote(101, 1, activity));
		// Bank 201's note on the same question number is left untouched.
		assertEquals("第二条笔记", AccountDao.getMyNote(201, 1, activity));
	}
}
