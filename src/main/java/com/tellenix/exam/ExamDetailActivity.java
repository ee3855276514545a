/*
 * Shows the header, second title and unit label for one exam paper, plus a button that hands off
 * to ExamDetailTopicListener. All three texts are decoded from the digits of
 * ExamActivity.timeoutSeconds: the hundreds digit picks the paper kind and bank name, and the
 * units digit picks one of four units. The back key, or the back button's listener, closes the
 * screen; the key path returns RESULT_OK with the starting intent.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tellenix.neikehuli.R;

public class ExamDetailActivity extends Activity {
    
    private Button examButton;
    private ImageButton backButton;
    private TextView secondTitle;
    private TextView thirdTitle;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.model_exam_page2);

        examButton = (Button)findViewById(R.id.btn_exam);
        backButton = (ImageButton) findViewById(R.id.back_button);
        TextView titleView = (TextView)findViewById(R.id.app_title);
        secondTitle = (TextView)findViewById(R.id.second_title);
        thirdTitle = (TextView)findViewById(R.id.third_title);
        
        // Integer division gives the hundreds part; for example, 312 / 100 = 3 selects the
        // past-paper name. Values whose quotient is not 2, 3 or 4 leave the header and second
        // title as the layout set them.
        if(ExamActivity.timeoutSeconds/100 == 2){
        	titleView.setText(ExamActivity.mockExamName);
        	secondTitle.setText("模拟试卷");
        }
        if(ExamActivity.timeoutSeconds/100 == 3){
        	titleView.setText(ExamActivity.pastPaperName);
        	secondTitle.setText("2014年综合笔试真题");
        }
        if(ExamActivity.timeoutSeconds/100 == 4){
        	titleView.setText(ExamActivity.sprintName);
        	secondTitle.setText("2014年绝密押题");
        }
        // The remainder gives the units digit; for example, 312 % 10 = 2 shows the second unit
        // label. Units of 0 or 5 to 9 set no unit label.
        if(ExamActivity.timeoutSeconds%10 == 1){
        	thirdTitle.setText("第一单元");
        }
        if(ExamActivity.timeoutSeconds%10 == 2){
        	thirdTitle.setText("第二单元");
        }
        if(ExamActivity.timeoutSeconds%10 == 3){
        	thirdTitle.setText("第三单元");
        }
        if(ExamActivity.timeoutSeconds%10 == 4){
        	thirdTitle.setText("第四单元");
        }
        

        backButton.setOnClickListener(new ExamDetailCloseListener(this));
        examButton.setOnClickListener(new ExamDetailTopicListener(this));
    }
        
    @Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {  
        boolean flag = false;
		// Repeated key events from a held back key are not consumed here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			setResult(RESULT_OK, getIntent());
			this.finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
    }
}
