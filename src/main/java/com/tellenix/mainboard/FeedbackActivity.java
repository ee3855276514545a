/*
 * Shows the error-feedback screen without a title bar, binds its description and contact fields,
 * and gives the back and submit buttons each their own listener object, which receives this
 * activity. The edit fields and the text, byte and socket fields are package-private, so those
 * listeners in the same package can reach them; onCreate sets none of the latter.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tellenix.neikehuli.R;

import java.net.Socket;

public class FeedbackActivity extends Activity {

	private Button submitButton;
	private ImageButton backButton;
	EditText errorDescribeEdit;
	EditText contactWayEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.error_feedback);
		TextView tvTitle		= (TextView)findViewById(R.id.app_title);
		tvTitle.setText("我要报错");
		submitButton			= (Button)findViewById(R.id.submit_btn);
		backButton				= (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new FeedbackCancelClickListener(this));
		errorDescribeEdit		= (EditText)findViewById(R.id.error_describe_edit);
		contactWayEdit			= (EditText)findViewById(R.id.edit_contactWay);
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));	
		
	}
	Socket socket;
	String feedbackText = null;
	String contactText = null;
	byte[] contactBytes = null;
	byte[] feedbackBytes = null;
	

	
}
