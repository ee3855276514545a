/*
 * Drives the exam guide end to end under Robolectric. With the clock pinned, it opens the guide
 * from the main screen and checks the countdown and the weekday. Then, for each of the four guide
 * tiles, it opens that guide's compass list and compares its second group and that group's first
 * child with ExamDataManager's content of the same name. It taps that child and checks the content
 * page's title and the asset page its WebView loaded. Each activity is built from the intent the
 * previous click started, so every click must come before the next build.
 */
package com.tellenix.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.CompassGroup;
import com.tellenix.tools.ExamDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

public class GuideTest extends AppTestBase {

	@Test
	public void guideCountsDownAndOpensEachGuidesPages() throws Exception {
		// the device's date: a week before the exam of 2015-05-16
		SystemClock.setCurrentTimeMillis(LocalDateTime.of(2015, 5, 9, 12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
		// setup() runs create, start and resume, so the views exist before the click.
		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		main.findViewById(R.id.test_collection).performClick();
		// getNextStartedActivity pops the intent the click recorded, so the guide gets exactly the
		// extras the main screen gave it.
		TestCollectActivity guide = Robolectric.buildActivity(TestCollectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Seven days from 9 to 16 May gives "7". 9 May 2015 is a Saturday, which the week field
		// must show as 星期六.
		assertEquals("7", ((TextView) guide.findViewById(R.id.remain)).getText().toString());
		assertEquals("星期六", ((TextView) guide.findViewById(R.id.week)).getText().toString());

		// The three arrays are parallel by index: the tile id, the content name for findContent,
		// and the asset folder. The folder names do not always match the tile ids, so each entry
		// must follow its own source.
		int[] tiles = { R.id.kaoshidagang, R.id.kaodiansuji, R.id.kaoshijingyan, R.id.kaoqianbidu };
		String[] names = { "考试大纲", "考点速记", "考试经验", "考前必读" };
		String[] folders = { "kaoshidagang", "kaodiansuji", "kaoshijinyan", "kaoqianbidu" };
		for (int i = 0; i < 4; i++) {
			guide.findViewById(tiles[i]).performClick();
			ExamCompass compass = Robolectric.buildActivity(ExamCompass.class, shadowOf(guide).getNextStartedActivity()).setup().get();
			List<CompassGroup> groups = ExamDataManager.findContent(names[i]).getGroups();
			ExpandableListView list = compass.findViewById(R.id.expandablelistview);
			// Only group 1 and its child 0 are compared, so each guide needs a second group that
			// has at least one child.
			assertEquals(groups.get(1).getTitle(), list.getExpandableListAdapter().getGroup(1));
			String child = groups.get(1).getChildren().get(0).getName();
			assertEquals(child, list.getExpandableListAdapter().getChild(1, 0));

			// The child only gets a flat list position once its group is expanded.
			// getFlatListPosition then maps the packed (1, 0) position to the row that the click
			// goes to.
			list.expandGroup(1);
			list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
			CompassContent page = Robolectric.buildActivity(CompassContent.class, shadowOf(compass).getNextStartedActivity()).setup().get();
			assertEquals(child, ((TextView) page.findViewById(R.id.app_title)).getText().toString());
			// onKeyDown must return false for volume up, leaving that key unhandled by the page.
			assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			// In every guide, the child at group 1, position 0 loads page 10.html from its own
			// folder.
			assertEquals("file:///android_asset/" + folders[i] + "/10.html",
					shadowOf((WebView) page.findViewById(R.id.webViewOutline)).getLastLoadedUrl());
			// Opening the asset shows the page exists in the packaged assets, not only that its
			// URL was requested; open throws if it does not.
			page.getAssets().open(folders[i] + "/10.html").close();
		}
	}
}
