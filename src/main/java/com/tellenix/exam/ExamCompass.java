/*
 * Shows the outline for the entry named by the "ItemtextView" extra as an expandable list of group
 * titles and their children. ExamDataManager.findContent supplies the outline. Its groups become
 * groupTitles, and a ragged array holds the child names for each group; CompassAdapter displays
 * both. Child clicks go to ExamCompassChildClickListener and the back button to
 * ExamCompassCloseListener.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tellenix.neikehuli.R;
import com.tellenix.tools.CompassAdapter;
import com.tellenix.tools.CompassOutline;
import com.tellenix.tools.CompassGroup;
import com.tellenix.tools.ExamDataManager;

import java.util.List;

public class ExamCompass extends Activity {

	private TextView titleView; // 二级标题
	private ImageButton backButton;
	String itemText;
	private ExpandableListView listView = null;
	private ExpandableListAdapter adapter = null;
	private String[] groupTitles = null;
	/**
	 * Package-private default that onCreate replaces when an outline is found; with no outline it
	 * remains, but no adapter is built from it.
	 */
	String[][] childTitles = { { "一、考试方法 ", "二、考核内容", "三、科目划分" } };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 窗口特征：窗口标题无
		setContentView(R.layout.exam_compass);

		titleView = (TextView) findViewById(R.id.app_title);
		itemText = getIntent().getStringExtra("ItemtextView");
		titleView.setText(itemText);

		listView = (ExpandableListView) findViewById(R.id.expandablelistview);
		CompassOutline outline = ExamDataManager.findContent(itemText);

		if (outline != null) {// have content
			List<CompassGroup> groupList = outline.getGroups();
			groupTitles = new String[groupList.size()];
			// Rows are sized per group, so a group with two children gets a childTitles[i] of
			// length 2 while another may have five.
			childTitles = new String[groupList.size()][];
			for (int i = 0; i < groupTitles.length; i++) {
				CompassGroup compassGroup = groupList.get(i);
				groupTitles[i] = compassGroup.getTitle();
				childTitles[i] = new String[compassGroup.getChildren().size()];
				for (int j = 0; j < childTitles[i].length; j++) {
					childTitles[i][j] = compassGroup.getChildren().get(j).getName();
				}
			}
			adapter = new CompassAdapter(this, groupTitles, childTitles);
		}

		// With no outline the adapter is null and the list shows nothing.
		listView.setAdapter(adapter);

		// Enables long-press context menus on the list.
		super.registerForContextMenu(listView);
		listView.setOnChildClickListener(new ExamCompassChildClickListener(this));

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new ExamCompassCloseListener(this));
	}
}
