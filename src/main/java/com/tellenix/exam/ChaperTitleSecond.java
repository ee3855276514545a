/*
 * Shows the items of one Section as a list. The Section comes from the serializable "section"
 * intent extra, and ChapterAdapter builds the rows from parallel name and id arrays. onCreate
 * copies each item's name and id into titles and sectionIds at matching indexes, fills the list,
 * and wires the back button and row-click listeners, which receive this activity. When a started
 * activity returns RESULT_OK, the same arrays rebuild the adapter. The value of
 * ExamActivity.timeoutSeconds seen at construction is kept in savedState and written back in
 * onDestroy, so changes made by screens opened from here do not outlive this one.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.neikehuli.R;
import com.tellenix.tools.ChapterAdapter;
import com.tellenix.tools.Section;

import java.io.File;
import java.net.Socket;

public class ChaperTitleSecond extends Activity {
    
    ListView categoryList;		    //二级标题列表
    
    private TextView titleView;     //标题
    private ImageButton backButton;
    private View contentView;
    
   String downloadPath = new String();
    
    File cacheFile;
    
    /**
     * Captured when the instance is created, before onCreate runs, and restored in onDestroy.
     */
    int savedState = ExamActivity.timeoutSeconds;
    
    Section section ;
    
    Socket socket;
    Handler handler = new DownloadHandler(this);
    
    //二级标题名数组
    String[] titles = null;
	
    String subtitle = null;
     
    //二级标题编号数组
    private int[] sectionIds = null;
    
	public void initViews() {
		backButton = (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new ChapterSecondCloseListener(this));//关闭按钮
		titleView = (TextView)findViewById(R.id.app_title);

		// section is set in onCreate before this runs; when the extra held no section, the
		// layout's title stays unchanged.
		if (section != null){
		    titleView.setText(section.getTitle());
		}
	}
	
	public void showToast(String msg) {
		Toast.makeText(ChaperTitleSecond.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
	    // Only resultCode is checked; requestCode and data are ignored. On RESULT_OK with arrays
	    // present, a fresh ChapterAdapter replaces the old one so the rows are redrawn; any other
	    // result leaves the list as it is.
	    switch (resultCode) {
			case RESULT_OK:
				if (titles != null){
				    categoryList.setAdapter(new ChapterAdapter(this, titles, sectionIds));
				    return;
				}
				break;
			default : return; 
		}
	}

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);             
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        contentView = getLayoutInflater().inflate(R.layout.exam_database_category, null);
        setContentView(contentView);
        
        categoryList = (ListView)findViewById(R.id.categorylist);		
        // getExtras() must return a bundle, so this activity has to be started with extras; a
        // missing "section" key gives null and leaves both arrays null.
        section = (Section)this.getIntent().getExtras().getSerializable("section");
        if (section != null){
            // Both arrays are sized from the same item list, so index i in titles and in
            // sectionIds refers to the same item.
            titles = new String[section.getItems().size()];
            sectionIds = new int[section.getItems().size()];
            for (int i = 0; i < titles.length; i++){
                titles[i] = section.getItems().get(i).getName();
                sectionIds[i] = section.getItems().get(i).getId();
            }
        }
        
        
        // With no section the list gets no adapter and stays empty.
        if (titles != null)
		    categoryList.setAdapter(new ChapterAdapter(this, titles, sectionIds));
        
        // Runs after section is read so the header can show its title.
        initViews();		
		categoryList.setOnItemClickListener(new ChapterSecondItemListener(this));
    }
    
    @Override
	protected void onDestroy() {
		ExamActivity.timeoutSeconds = savedState;
		super.onDestroy();
	}

}
