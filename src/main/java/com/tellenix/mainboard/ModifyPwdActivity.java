/*
 * Checks a password change on screen before starting ModifyPwdThread. The guest account is
 * refused. The typed current password, after md5Short, must match ExamActivity.guestUserKey. The
 * new password must be at least six characters long and typed the same way twice. The new password
 * is kept in a package-private field, within reach of the thread and of ModifyPwdResultHandler,
 * which are both given this activity.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

import java.net.Socket;

public class ModifyPwdActivity extends Activity implements OnClickListener{
	private EditText currentPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button submitButton;
	private ImageButton backButton;
	public void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}	
	Socket socket;
	String newPassword;
	boolean passwordChanged = false;
	Handler handler = new ModifyPwdResultHandler(this);

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.modify_submit:
			String currentPassword  = currentPwdEdit.getEditableText().toString().trim();
			// Hashed so that it can be compared directly with guestUserKey, which other screens
			// fill with md5Short output.
			String currentPasswordMd5 = ExamActivity.md5Short(currentPassword);
			if(ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0)
			{
				Toast.makeText(getBaseContext(), "非注册用户，不能改密码", 1000).show();
				break;
			}

			newPassword  = newPwdEdit.getEditableText().toString().trim();		
			String confirmPassword = confirmPwdEdit.getEditableText().toString().trim();

			// Every input is trimmed first, so a field of only spaces counts as empty. The checks
			// run in order and only the first failure is shown.
			if(currentPassword.equals("")||currentPassword==null||newPassword.equals("")||newPassword==null||confirmPassword.equals("")||confirmPassword==null)
			{
				Toast.makeText(getBaseContext(), "密码不能为空", 1000).show();

			}else if(currentPasswordMd5.compareTo(ExamActivity.guestUserKey)!=0)
			{
				Toast.makeText(getBaseContext(), "您的当前密码不正确！", 1000).show();

			}else if(newPassword.length()<6)
			{
				Toast.makeText(getBaseContext(), "密码过短，为了保证您密码安全，请设六位以上！", 1000).show();				
			}else if(!confirmPassword.equals(newPassword))
			{
				Toast.makeText(getBaseContext(), "两次输入的密码不一致！", 1000).show();

			}else
			{
				new ModifyPwdThread(this).start();
			}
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
		setContentView(R.layout.modify_password);
		TextView tvTitle		= (TextView)findViewById(R.id.app_title);
		tvTitle.setText("修改密码");
		backButton				= (ImageButton)findViewById(R.id.back_button);
		submitButton			= (Button)findViewById(R.id.modify_submit);
		currentPwdEdit   		=(EditText)findViewById(R.id.nowpwdedit);
		newPwdEdit			    =(EditText)findViewById(R.id.newpwdedit);
		confirmPwdEdit		    =(EditText)findViewById(R.id.newpwdsure);
		submitButton.setOnClickListener(this);
		// Back and submit share this onClick and are told apart by view id.
		backButton.setOnClickListener(this);
	}

}
