/*
 * Collects a new account name and password, checks their minimum lengths on screen and starts
 * RegisterUserThread. showResultDialog reports the outcome held in registerSuccess. On success, it
 * first stores the account and its md5Short digest in ExamActivity's static fields.
 * requestRegister sends whatever those statics hold, with status "0", through
 * AccountDao.updateUserInfo. RegisterHandler and the dialog listeners are each given this
 * activity.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

import java.net.Socket;

public class RegisterActivity extends Activity implements OnClickListener{
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button registerButton;
	private ImageButton backButton;
	private TextView serviceText;
	String account;
	String password;	
	boolean registerSuccess = false;
	/**
	 * Reads registerSuccess, so that field has to be set before this is called. On failure, the
	 * dialog tells the user the name is already taken.
	 */
	final void showResultDialog()
	{
		if(registerSuccess==false)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误");
			builder.setMessage("用户名已被使用，请使用其它用户名注册  ");
			builder.setPositiveButton("确定", new RegisterDismissListener(this));
			builder.create().show();

		}else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("恭喜");
			builder.setMessage("注册成功,请登录  ");
			// Set only on success, so a failed attempt leaves the previous name and key in place.
			ExamActivity.guestUserName = account;
			ExamActivity.guestUserKey = ExamActivity.md5Short(password);
			builder.setPositiveButton("确定", new RegisterConfirmListener(this));
			builder.create().show();
		}		
	}
	
	Handler handler = new RegisterHandler(this);
	Socket socket;
	/**
	 * Uses the statics rather than the account and password fields, so it sends whatever they hold
	 * when it is called.
	 */
	public void requestRegister()
	{
		AccountDao.updateUserInfo(ExamActivity.guestUserName,ExamActivity.guestUserKey,"0",this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);	
		backButton				= (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		TextView tvTitle		= (TextView)findViewById(R.id.app_title);
		tvTitle.setText("注册");
		registerButton			= (Button)findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		serviceText				=(TextView)findViewById(R.id.user_service);
		serviceText.setOnClickListener(new RegisterAgreementListener(this));
		accountEdit = (EditText)findViewById(R.id.register_user_edit);
		// The edit fields also point at onClick, but their ids match no case, so taps on them do
		// nothing there.
		accountEdit.setOnClickListener(this);
		passwordEdit = (EditText)findViewById(R.id.register_passwd_edit);
		passwordEdit.setOnClickListener(this);
		
	}

	public void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.register_btn:
			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// The checks run in order and only the first failure is shown. Nothing is trimmed, so
			// spaces count toward the length. For example, account "a" fails the two-character
			// minimum, and account "ab" with password "12345" fails the six-character minimum.
			if(account.equals("")||account==null)
			{
				Toast.makeText(getBaseContext(), "注册帐号不能为空", 1000).show();
			}else if(accountEdit.getText().length()<2)
			{
				Toast.makeText(getBaseContext(), "帐号应为2-15位数字或字母", 1000).show();

			}
			else if(password.equals("")||password==null)
			{
				Toast.makeText(getBaseContext(), "登录密码不能为空", 1000).show();

			}else if(passwordEdit.getText().length()<6)
			{
				Toast.makeText(getBaseContext(), "密码应为6-12位数字或字母", 1000).show();

			}else
			{
				new RegisterUserThread(this).start();
			}				
			break;
		case R.id.back_button:
			finish();
			break;
		}	
	}
	
}
