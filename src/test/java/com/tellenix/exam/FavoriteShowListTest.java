/*
 * End-to-end tests of FavoriteShowList's three modes against the StandInServer. Questions are
 * imported through the app's own import path and marked with AccountDao, and each list is opened
 * from ExamMainActivity's menu buttons. The tests check the title and numbered rows of each mode,
 * the bank filter, opening the tapped question in TopicActivity, and the long-press delete dialog
 * with both of its buttons. importBank, titles, openTopic and shownTitle are public static, so
 * other test classes can use them.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.database.AccountDao;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoriteShowListTest extends AppTestBase {

	/**
	 * Question texts expected in the imported banks 101 and 301, named by bank and question id.
	 */
	static final String Q101_2 = "急性心肌梗死患者最早、最突出的症状是";
	static final String Q101_5 = "肾病综合征患者应给予高蛋白饮食，以补充尿中丢失的蛋白质。";
	static final String Q301_1 = "慢性支气管炎最主要的发病因素是";

	/** The bank of that type id as the app fetches it from the stand-in (GETFILEFROMNET), imported by the app. */
	public static void importBank(int typeId) throws Exception {
		// Sends the request string over a raw socket to port 10035 of ExamActivity.serverHost and
		// saves the whole reply in the cache folder as bank<typeId>, such as bank101, replacing
		// any earlier copy.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bank" + typeId);
		try (Socket socket = new Socket(ExamActivity.serverHost, 10035)) {
			socket.getOutputStream().write(("#E@V#E@R#S@T#A@RGETFILEFROMNET#guestNeiKeHuLi#guestNeiKeHuLi#guestNeiKeHuLi#" + typeId).getBytes());
			try (InputStream in = socket.getInputStream()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// The saved file goes through the app's own importer, and a nonzero return fails the test.
		assertEquals(0, ExamActivity.importQuestionFile(typeId, file.getPath(), null, 4, RuntimeEnvironment.getApplication()));
	}

	public static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// Reads the ItemTitle value of each adapter map, so it sees every numbered title
		// FavoriteShowList built, including rows not laid out on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add((String) ((Map) list.getAdapter().getItem(i)).get("ItemTitle"));
		return titles;
	}

	/** The topic screen the intent starts, once it has loaded its questions. */
	public static TopicActivity openTopic(Intent intent) {
		assertEquals(TopicActivity.class.getName(), intent.getComponent().getClassName());
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
		TextView paperId = topic.findViewById(R.id.paperId);
		// TopicActivity loads its questions in the background; a non-empty paperId text is taken
		// as the sign that loading is done.
		waitFor(() -> paperId.getText().length() > 0);
		return topic;
	}

	/** The title of the question the topic screen shows. */
	public static String shownTitle() {
		// Reads TopicActivity's static topic list and index, so it reflects the topic screen
		// opened last.
		return TopicActivity.topics.get(TopicActivity.index).title;
	}

	private FavoriteShowList open(ExamMainActivity main, int menuId) {
		// In Robolectric the menu click only queues an intent; the list activity is then built
		// from that queued intent.
		main.findViewById(menuId).performClick();
		return Robolectric.buildActivity(FavoriteShowList.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** A finger held on the row until the long press, then lifted, as ListView sees it. */
	private static void longPress(ListView list, int position) {
		// getChildAt counts laid-out rows, so it matches the position only while the list is
		// scrolled to the top.
		View row = list.getChildAt(position);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper clock past the tap and long-press timeouts plus 100 ms lets
		// ListView's pending long-press check fire while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachModeListsItsMarkedQuestionsAndOpensTheTappedOne() throws Exception {
		// Bank 101 gets questions 2 and 5 flagged with kind 1, question 1 marked as a favorite,
		// and a note on question 5, so each mode lists a different subset.
		importBank(101);
		AccountDao.updateFlag(context, 101, 2, "1", 1);
		AccountDao.updateFlag(context, 101, 5, "1", 1);
		AccountDao.updateFavorite(context, 1, "1", 101);
		AccountDao.updateMyNote(context, 101, 5, "低蛋白");
		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();

		FavoriteShowList favorites = open(main, R.id.favorite);
		assertEquals("我的收藏", ((TextView) favorites.findViewById(R.id.app_title)).getText().toString());
		assertEquals(List.of("1.慢性阻塞性肺疾病患者长期家庭氧疗时，氧流量一般为"), titles(favorites.findViewById(R.id.favorite_list)));
		FavoriteShowList notes = open(main, R.id.challenging_exercises);
		assertEquals("我的笔记", ((TextView) notes.findViewById(R.id.app_title)).getText().toString());
		assertEquals(List.of("1." + Q101_5), titles(notes.findViewById(R.id.favorite_list)));

		FavoriteShowList wrong = open(main, R.id.wrong_redo);
		assertEquals("错题重做", ((TextView) wrong.findViewById(R.id.app_title)).getText().toString());
		ListView list = wrong.findViewById(R.id.favorite_list);
		// Mode kind 2 lists the two questions flagged with flag kind 1, numbered from 1.
		assertEquals(List.of("1." + Q101_2, "2." + Q101_5), titles(list));
		// Tapping the second row opens TopicActivity on that question within the listed set, which
		// it shows as 2/2.
		list.performItemClick(list.getChildAt(1), 1, 1);
		TopicActivity topic = openTopic(shadowOf(wrong).getNextStartedActivity());
		assertEquals("2/2", ((TextView) topic.findViewById(R.id.paperId)).getText().toString());
		assertTrue(shownTitle().contains(Q101_5));
	}

	@Test
	public void filterShowsOneChapterAndTheTopicScreenFollowsIt() throws Exception {
		// Favorites in two banks: with no filter the list joins them, with 101's question before
		// 301's.
		importBank(101);
		importBank(301);
		AccountDao.updateFavorite(context, 2, "1", 101);
		AccountDao.updateFavorite(context, 1, "1", 301);
		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		FavoriteShowList favorites = open(main, R.id.favorite);
		ListView list = favorites.findViewById(R.id.favorite_list);
		assertEquals(List.of("1." + Q101_2, "2." + Q301_1), titles(list));

		TextView filter = favorites.findViewById(R.id.filter_title);
		filter.performClick();
		// Choosing the filter_past entry relabels the filter and limits the list to bank 301's
		// question, renumbered from 1; the topic screen then counts only that one question.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filter_past).performClick();
		assertEquals("历年真题", filter.getText().toString());
		assertEquals(List.of("1." + Q301_1), titles(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		TopicActivity topic = openTopic(shadowOf(favorites).getNextStartedActivity());
		assertEquals("1/1", ((TextView) topic.findViewById(R.id.paperId)).getText().toString());
		assertTrue(shownTitle().contains(Q301_1));
	}

	@Test
	public void longPressRemovesTheQuestionAfterConfirmInEachMode() throws Exception {
		importBank(101);
		AccountDao.updateFlag(context, 101, 2, "1", 1);
		AccountDao.updateFavorite(context, 2, "1", 101);
		AccountDao.updateMyNote(context, 101, 2, "胸痛");
		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		// Waiting for the start-up alert first ensures that getLatestAlertDialog later returns the
		// delete dialog rather than a late server message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the server's message at start
		// Question 2 of bank 101 is flagged, a favorite and noted, so each of the three modes
		// lists exactly that question.
		for (int menuId : new int[] { R.id.wrong_redo, R.id.favorite, R.id.challenging_exercises }) {
			FavoriteShowList screen = open(main, menuId);
			ListView list = screen.findViewById(R.id.favorite_list);
			longPress(list, 0);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定要删除该题吗？", shadowOf(dialog).getMessage().toString());
			// The long press must not also count as a tap that starts the topic screen.
			assertNull(shadowOf(screen).getNextStartedActivity());
			// Cancel only dismisses the dialog and the row stays; confirm then clears the mode's
			// mark, and the reloaded empty list shows the empty text view.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(List.of("1." + Q101_2), titles(list));
			longPress(list, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, list.getAdapter().getCount());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_text).getVisibility());
		}
	}
}
