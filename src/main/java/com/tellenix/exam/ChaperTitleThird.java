/*
 * Offers a fixed two-row menu under a header taken from the "item" intent extra, with the rows
 * built from items by a plain ArrayAdapter. Row clicks go to ChapterThirdItemListener and the back
 * button to ChapterThirdCloseListener, both holding this activity. The hardware back key finishes
 * with RESULT_OK, which lets a caller such as ChaperTitleSecond refresh its list in
 * onActivityResult.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.neikehuli.R;

public class ChaperTitleThird extends Activity {
	
	private TextView titleView;
	private ImageButton backButton;
	View contentView;
	
	private String[] items = { "试题测试", "试题练习" };
	
	public void initViews() {
		backButton = (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new ChapterThirdCloseListener(this));
		titleView = (TextView)findViewById(R.id.app_title);
		titleView.setText(getIntent().getStringExtra("item"));
	}
	
	/**
	 * Created during field initialisation, before onCreate, and attached to the list there.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ChapterThirdItemListener(this);

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);   
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        contentView = getLayoutInflater().inflate(R.layout.exam_database_category, null);
        setContentView(contentView);

        ListView categoryView = (ListView)findViewById(R.id.categorylist);
		categoryView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		categoryView.setOnItemClickListener(itemClickListener);
		initViews();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first back-key event is consumed; repeats from a held key and every other key
		// go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			setResult(RESULT_OK);
			this.finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}		
		return flag;
	}
}
