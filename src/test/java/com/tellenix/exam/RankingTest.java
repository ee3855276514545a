/*
 * Checks the 我的排名 screens on records made with RankingRecords. With no records the list shows its
 * empty message; after a hand-in, each paper gets a row with its score and time. The local tab
 * shows the best scores with their average. The net tab shows score bands from the server and each
 * band's share, and a stopped server ends in a timeout toast. openCreditRanking taps a row of 我的排名
 * and builds RankingByCredit from the intent that tap started.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.mainboard.RankingMainPage;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class RankingTest extends AppTestBase {

	/**
	 * Formats are matched by pattern since the shown date and time come from the clock; ItemPerson
	 * is DATE followed directly by TIME.
	 */
	private static final String DATE = "\\d{4}年\\d{1,2}月\\d{1,2}日";
	private static final String TIME = "\\d{1,2}:\\d{2}";

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens 我的排名 from the main screen's menu. */
	private RankingMainPage openMyRanking() {
		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		main.findViewById(R.id.my_ranking).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(RankingMainPage.class, intent).setup().get();
	}

	/** Taps the paper's row in 我的排名 and opens the credit ranking it starts. */
	private RankingByCredit openCreditRanking(RankingMainPage page, int row) {
		ListView list = page.findViewById(R.id.ranking_paper_list);
		// populateItems lays out the rows so getChildAt returns a real view for performItemClick.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		Intent intent = shadowOf(page).getNextStartedActivity();
		return Robolectric.buildActivity(RankingByCredit.class, intent).setup().get();
	}

	@Test
	public void myRankingListsPapersTakenAndOpensTheirCreditRanking() throws Exception {
		RankingMainPage empty = openMyRanking();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.noRanking).getVisibility());
		assertTrue(text(empty, R.id.noRanking).startsWith("您还没有答题记录来生成您的排名"));

		RankingRecords.importBank(context, 201);
		// Built straight from an intent with only the paper id, before any hand-in, so the average
		// is 0.
		Intent noCredit = new Intent(context, RankingByCredit.class).putExtra("MyRankSelectID", 201);
		RankingByCredit none = Robolectric.buildActivity(RankingByCredit.class, noCredit).setup().get();
		assertTrue(text(none, R.id.wacount_text).endsWith("您的平均成绩:0"));
		RankingRecords.handIn(context, 201, 71);
		RankingMainPage page = openMyRanking();
		ListView list = page.findViewById(R.id.ranking_paper_list);
		assertEquals(1, list.getAdapter().getCount());
		Map row = (Map) list.getAdapter().getItem(0);
		assertEquals("模拟试卷一-第一单元", row.get("ItemTitle"));
		assertEquals("71", row.get("ItemNum"));
		assertTrue(row.get("ItemPerson").toString().matches(DATE + TIME));

		RankingByCredit ranking = openCreditRanking(page, 0);
		assertEquals("您本次成绩是:71  您的平均成绩:71", text(ranking, R.id.wacount_text));
	}

	@Test
	public void localTabListsTheLastSevenCreditsBestFirstWithTheAverage() throws Exception {
		RankingRecords.importBank(context, 201);
		// Eight hand-ins; the local tab keeps the last seven (60 drops out) and sorts them best
		// first.
		for (int score : new int[] { 60, 92, 71, 55, 88, 40, 77, 83 })
			RankingRecords.handIn(context, 201, score);
		RankingByCredit ranking = openCreditRanking(openMyRanking(), 0);
		ListView list = ranking.findViewById(R.id.ranklist);
		assertEquals(7, list.getAdapter().getCount());
		String[] scores = { "92", "88", "83", "77", "71", "55", "40" };
		for (int i = 0; i < 7; i++) {
			Map row = (Map) list.getAdapter().getItem(i);
			assertEquals("" + (i + 1), row.get("index"));
			assertTrue(row.get("date").toString().matches(DATE));
			assertTrue(row.get("time").toString().matches(TIME));
			assertEquals(scores[i], row.get("score"));
		}
		// 83 is the last hand-in. (92+71+55+88+40+77+83)/7 = 506/7 ≈ 72.3, which shows as 72.
		assertEquals("您本次成绩是:83  您的平均成绩:72", text(ranking, R.id.wacount_text));
	}

	@Test
	public void netTabShowsTheServersBandsAndATapShowsTheBandsShare() throws Exception {
		RankingRecords.importBank(context, 201);
		RankingRecords.handIn(context, 201, 71);
		RankingByCredit ranking = openCreditRanking(openMyRanking(), 0);
		ranking.findViewById(R.id.net_rank_btn).performClick();
		// The net ranking arrives from the server after the tap, so the test waits for the rank
		// text.
		waitFor(() -> text(ranking, R.id.scoretext).contains("您的排名: 4"));
		assertEquals("本次成绩: 71\r\n总人数: 5\r\n您的排名: 4", text(ranking, R.id.scoretext));
		ListView list = ranking.findViewById(R.id.ranklist);
		// Six bands; the one person in 71-80 out of 5 gives 1/5 = 20.0%, and the info starts on
		// the user's own band.
		assertEquals(6, list.getAdapter().getCount());
		String[] people = { "1", "1", "1", "0", "1", "1" };
		for (int i = 0; i < 6; i++)
			assertEquals("人数：" + people[i], ((Map) list.getAdapter().getItem(i)).get("ItemSecond"));
		assertEquals("分数段: 71-80\r\n人数: 1\r\n百分比: 20.0%", text(ranking, R.id.text_item_info));

		shadowOf(list).populateItems();
		// Rows run from higher to lower bands: row 1 is 81-90 and row 2 is 71-80.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("分数段: 81-90\r\n人数: 1\r\n百分比: 20.0%", text(ranking, R.id.text_item_info));
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("分数段: 71-80\r\n人数: 1\r\n百分比: 20.0%", text(ranking, R.id.text_item_info));

		// Back on the personal tab, the list again shows the single local score and the average
		// line.
		ranking.findViewById(R.id.personal_rank_btn).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.wacount_text).getVisibility());
	}

	@Test
	public void netTabWithoutServerSaysTheNetworkTimedOut() throws Exception {
		RankingRecords.importBank(context, 201);
		RankingRecords.handIn(context, 201, 71);
		RankingByCredit ranking = openCreditRanking(openMyRanking(), 0);
		// With the server stopped, the net tab must end in the timeout toast.
		server.stop();
		server = null;
		ranking.findViewById(R.id.net_rank_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("网络超时，请连接网络"));
	}
}
