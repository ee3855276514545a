/*
 * Shows the current account, with the guest name "guestNeiKeHuLi" displayed as "guest", and routes
 * taps: the third row opens ModifyPwdActivity and the back button closes the screen.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

public class SecuritySetActivity extends Activity implements OnClickListener{
	private TableRow passwordRow;
	private TableRow modifyPwdRow;
	private ImageButton backButton;
	private TextView accountText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first row is bound to this listener too, but it has no case, so tapping it does
		// nothing.
		case R.id.more_page_row3:
			Intent intent = new Intent();
			intent.setClass(SecuritySetActivity.this, ModifyPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.back_button:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.security_setting);
		accountText				= (TextView)findViewById(R.id.account_text);
		// guestUserName has to be set before this screen opens, because calling compareTo on null
		// throws NullPointerException.
		if(ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0)
		{
			accountText.setText("帐号: guest");
		}else{
			accountText.setText("帐号: "+ExamActivity.guestUserName);
		}
		backButton					= (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		TextView tvTitle		= (TextView)findViewById(R.id.app_title);
		tvTitle.setText("安全设置");
		passwordRow					= (TableRow)findViewById(R.id.more_page_row1);
		modifyPwdRow				= (TableRow)findViewById(R.id.more_page_row3);

		passwordRow.setOnClickListener(this);
		modifyPwdRow.setOnClickListener(this);
	}

}
