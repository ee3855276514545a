/*
 * Checks that the ranking sync run at startup flags bank 101's ranked favourites and wrong-set
 * questions in the local database, and that PaperrankMainPage shows them in two tabs. A second
 * test checks that an empty favourites ranking clears local flags while the wrong set still syncs.
 * Each test waits until the rows appear and no PageRankingSyncThread is still alive before it
 * checks.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.database.AccountDao;
import com.tellenix.exam.FavoriteShowListTest;
import com.tellenix.exam.TopicActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

public class PaperrankMainPageTest extends AppTestBase {

	@Test
	public void startSyncFlagsTheServersRankingShownInTwoTabs() throws Exception {
		// The bank must be imported so the sync has questions to flag.
		FavoriteShowListTest.importBank(101);
		Robolectric.buildActivity(DoctorText.class).setup();
		// As the second test's counts show, loadQuestions(context, 1, 4) returns the wrong-set
		// rows and (1, 3) the favourites; rows alone could appear before the sync ends, hence the
		// thread check.
		waitFor(() -> AccountDao.loadQuestions(context, 1, 4).size() > 0
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PageRankingSyncThread));

		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		main.findViewById(R.id.paper_rank).performClick();
		PaperrankMainPage page = Robolectric.buildActivity(PaperrankMainPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ViewPager pager = page.findViewById(R.id.vPager);
		// pageViews holds the favourites list first and the wrong-set list second.
		ListView favorites = (ListView) page.pageViews.get(0);
		ListView wrong = (ListView) page.pageViews.get(1);
		// the stand-in ranks 101's questions 2, 12, 5, 9 as favourites and 3, 8 as wrong
		List<String> titles = FavoriteShowListTest.titles(favorites);
		assertEquals(4, titles.size());
		assertEquals("1.急性心肌梗死患者最早、最突出的症状是", titles.get(0));
		assertEquals("2.肾病综合征患者应给予高蛋白饮食，以补充尿中丢失的蛋白质。", titles.get(1));
		assertTrue(titles.get(2).startsWith("3.患者，男，65岁"));
		assertTrue(titles.get(3).endsWith("首选的降压药物是"));
		assertEquals(List.of("1.糖尿病患者发生低血糖时可出现的表现有",
				"2.共用备选答案：请为下列各题选择最符合的呼吸困难类型\n左心衰竭早期的典型表现是"),
				FavoriteShowListTest.titles(wrong));

		page.findViewById(R.id.text2).performClick();
		// text2 switches the pager to the second tab, the wrong set.
		assertEquals(1, pager.getCurrentItem());
		wrong.performItemClick(wrong.getChildAt(1), 1, 1);
		TopicActivity topic = FavoriteShowListTest.openTopic(shadowOf(page).getNextStartedActivity());
		// The topic opens on the tapped row, the second of the two wrong-set questions.
		assertEquals("2/2", ((TextView) topic.findViewById(R.id.paperId)).getText().toString());
		assertTrue(FavoriteShowListTest.shownTitle().contains("左心衰竭早期的典型表现是"));
	}

	@Test
	public void startSyncWithNoFavouritesClearsThemAndStillSyncsTheWrongSet() throws Exception {
		FavoriteShowListTest.importBank(101);
		// One question is flagged beforehand so that clearing it can be seen.
		AccountDao.setPopulateFavorite(1, 2, context);
		server.stop();
		File work = Files.createTempDirectory("standin").toFile();
		new File(work, "favorite.properties").createNewFile();
		// The server restarts on a new work directory whose favorite.properties is empty.
		server = StandInServer.start(new File("stubs/server/data"), work);
		Robolectric.buildActivity(DoctorText.class).setup();
		waitFor(() -> AccountDao.loadQuestions(context, 1, 4).size() == 2
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PageRankingSyncThread));
		// The favourites flag set above is gone, while the wrong set still holds two rows.
		assertEquals(0, AccountDao.loadQuestions(context, 1, 3).size());
	}
}
