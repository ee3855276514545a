/*
 * Lists the section titles of the chapter named by ExamActivity.freeBankName. On creation it sets
 * ExamActivity.timeoutSeconds to 1 and fetches the chapter from ExamDataManager. The chapter's
 * sections go into the static examSections, so ExamDatabaseItemListener and other classes in the
 * package can map a clicked row back to its Section. Row order matches the order of the section
 * list.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.neikehuli.R;
import com.tellenix.tools.Chapter;
import com.tellenix.tools.ExamDataManager;
import com.tellenix.tools.Section;

import java.util.List;

public class ExamDatabaseActivity extends Activity {
    
    private ListView listView;
    private ImageButton backButton;
    /**
     * Placeholder shown as a single blank row when no chapter is found.
     */
    private String[] titles = { 
    		""
    };

    /**
     * Static, so it outlives this instance and holds the sections of the last chapter loaded; it
     * is left unchanged when no chapter is found.
     */
    static List<Section> examSections = null;

    private View contentView;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        contentView = getLayoutInflater().inflate(R.layout.exam_database_category, null);
        setContentView(contentView);
        
        //二级标题小方框
        listView = (ListView) findViewById(R.id.categorylist);
        // Shared static state that ExamDetailActivity decodes by digit; with 1, the hundreds digit
        // is 0 and the units digit is 1.
        ExamActivity.timeoutSeconds = 1;
        backButton = (ImageButton) findViewById(R.id.back_button);
        ((TextView) findViewById(R.id.app_title)).setText(ExamActivity.freeBankName);
        
        Chapter chapter = ExamDataManager.getChapter(ExamActivity.freeBankName);
        if (chapter != null) {
            examSections = chapter.getSections();
            // titles[i] is the title of examSections.get(i), so a row position indexes the static
            // list directly.
            titles = new String[examSections.size()];
            for (int i = 0; i < titles.length; i++) {
                Section section = examSections.get(i);
                titles[i] = section.getTitle();
            }
        }

        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new ExamDatabaseItemListener(this));
        backButton.setOnClickListener(new ExamDatabaseCloseListener(this));
    }
}
