/*
 * Decides at start-up whether to skip the login form. Stored user-info fields are first read into
 * ExamActivity's static fields. Unless ExamActivity.showLoginForm is set, the guest name or a
 * stored account sends the user straight to ExamMainActivity. Otherwise the form stays: the login
 * button reads both fields, checks that neither is empty and starts LoginCheckThread. The public
 * requestLogin writes the typed account back through AccountDao.
 */
package com.tellenix.mainboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.BaseActivity;

import java.net.Socket;

public class LoginActivity extends BaseActivity implements OnClickListener {
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private Button registerButton;
	protected SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// Has to run before the showLoginForm check, because it fills the guestUserName and
		// guestUserKey statics that the branches below test.
		boolean shouldLogin = restoreSession();

		if (ExamActivity.showLoginForm == false) {
			// The guest name is checked before stored credentials and opens the main screen with
			// no extras.
			if ("guestNeiKeHuLi".equals(ExamActivity.guestUserName)) {
				finish();
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, ExamMainActivity.class);
				startActivity(intent);
			} else if (shouldLogin) {
				// finish() only marks this activity to close, so the startActivity below still
				// runs and Back will not return to the login form.
				finish();
				Intent intent = new Intent();
				intent.putExtra("name", ExamActivity.guestUserName);
				intent.putExtra("password", ExamActivity.guestUserKey);
				intent.setClass(LoginActivity.this, ExamMainActivity.class);
				startActivity(intent);
				Toast.makeText(getBaseContext(), "登录成功", 1000).show();
			}
		}
		// Reset on every start, so each later request to show the form has to set the flag again.
		ExamActivity.showLoginForm = false;
		/** 得到SharedPreferences对象 */
		prefs = getSharedPreferences("sharpandroid", Context.MODE_APPEND);
		accountEdit = (EditText) findViewById(R.id.lgoin_accounts);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button) findViewById(R.id.register_link);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(registerClickListener);
		final MainApplication application = MainApplication.getInstance();
		application.addActivity(LoginActivity.this);
	}

	private OnClickListener registerClickListener = new LoginRegisterClickListener(this);

	/**
	 * Always returns false because isOk is never set; the real outcome comes later from
	 * LoginCheckThread. The password is trimmed before its length check but the account is not, so
	 * a password of only spaces is rejected while an account of only spaces passes.
	 */
	private boolean validateCredentials(String accountName, String passwordText) {
		boolean isOk = false;
		if (accountName == null || accountName.length() <= 0) {
			Toast.makeText(getBaseContext(), "帐号不能为空", 1000).show();
		} else if (passwordText == null || passwordText.trim().length() <= 0) {
			Toast.makeText(getBaseContext(), "密码不能为空", 1000).show();
		} else {
			new LoginCheckThread(this).start();

		}
		return isOk;
	}

	private void submitLogin() {
		// Kept in fields rather than passed along, because requestLogin reads account and password
		// again later.
		account = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();
		validateCredentials(account, password);
	}

	public void requestLogin(String s) {
		// Sends the account, the md5Short digest of the typed password and the caller's string s
		// to AccountDao.updateUserInfo, with this activity as context.
		AccountDao.updateUserInfo(account, ExamActivity.md5Short(password), s, this);
	}

	boolean autoLogin;
	String account;
	String password;
	private boolean hasStoredAccount;
	Socket socket;
	Handler handler = new LoginResultHandler(this);

	public boolean restoreSession() {
		loadSessionSettings();
		return hasStoredAccount;
	}

	/**
	 * Reads user-info fields 1, 2 and 3 into ExamActivity's statics. An account counts as stored
	 * only when both the name and the key are non-null.
	 */
	public void loadSessionSettings() {
		ExamActivity.guestUserName = AccountDao.getUserInfoField(this, 1);
		ExamActivity.guestUserKey = AccountDao.getUserInfoField(this, 2);
		ExamActivity.registerStatus = AccountDao.getUserInfoField(this, 3);
		hasStoredAccount = ExamActivity.guestUserName != null && ExamActivity.guestUserKey != null;
	}




	@Override
	public void onClick(View v) {
		// Only the login button is handled here, since the register button has its own listener.
		switch (v.getId()) {
		case R.id.login_btn:
			submitLogin();
			break;
		}
	}

}
