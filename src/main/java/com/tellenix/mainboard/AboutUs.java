/*
 * Shows the about screen without a title bar, sets its header text, fills a version label from the
 * static ExamActivity.appVersion, and gives the back button a listener built with this activity.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

public class AboutUs extends Activity{

	private TextView appTitle;
	private ImageButton backButton; 
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		appTitle = (TextView)findViewById(R.id.app_title);
		appTitle.setText("关于软件");
		backButton = (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new AboutUsCloseListener(this)); 
		
		versionText = (TextView)findViewById(R.id.tv_about_version);
		// The label reads the static value once, when the screen is created, so it shows whatever
		// ExamActivity.appVersion held at that moment.
		versionText.setText("版本号："+ExamActivity.appVersion);
		
	}
	
	

}
