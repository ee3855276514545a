/*
 * Covers sign-in, registration, log-off and the agreement link, using AccountTestBase's walk
 * through the real screens against the server. Each test checks the toasts, the name shown on the
 * main screen and the fields of the stored user record in AccountDao.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.tellenix.database.AccountDao;
import com.tellenix.exam.CompassContent;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountLoginTest extends AccountTestBase {

	@Test
	public void vipSignInIsStoredAndUsedAtNextStart() throws Exception {
		LoginActivity login = logOff(register(start(), "nurse02", "secret2"));
		// VIP is granted only after the account is logged off, so the server reports it at the
		// sign-in below.
		server.setVip("nurse02");
		assertEquals("VIP", text(signIn(login, "nurse02", "secret2"), R.id.text_setting_number));
		// Field 3 of the user record holds the status sent by the server, "9" here, which
		// ExamActivity.registerStatus also holds after the next start.
		assertEquals("9", AccountDao.getUserInfoField(context, 3));

		// The statics are put back to guest values, as in a new process, so the next start must
		// restore the account from storage.
		ExamActivity.guestUserName = ExamActivity.guestUserKey = "guestNeiKeHuLi";
		ExamActivity.registerStatus = "0";
		ExamMainActivity restart = start();
		assertEquals("登录成功", toast());
		assertEquals("nurse02", text(restart, R.id.account_info));
		assertEquals("9", ExamActivity.registerStatus);
	}

	@Test
	public void signInRefusesEmptyFieldsAndWrongPassword() throws Exception {
		LoginActivity login = logOff(start());
		fillLogin(login, "", "secret9");
		assertEquals("帐号不能为空", toast());
		// A password of one space is refused like an empty one.
		fillLogin(login, "nurse09", " ");
		assertEquals("密码不能为空", toast());
		fillLogin(login, "nurse09", "secret9");
		// The wrong password is rejected by the server, so the toast is awaited rather than read
		// at once.
		waitForToast("用户名和密码错误");
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void logOffOpensLoginScreen() throws Exception {
		LoginActivity login = logOff(register(start(), "nurse03", "secret3"));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void startWithNoStoredAccountShowsLoginForm() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void registerNewNameStoresItAndSignsIn() throws Exception {
		ExamMainActivity main = register(start(), "nurse01", "secret1");
		assertEquals("nurse01", text(main, R.id.account_info));
		assertEquals("nurse01", AccountDao.getUserInfoField(context, 1));
		// Field 2 stores the md5Short value of the password, not the password itself.
		assertEquals(ExamActivity.md5Short("secret1"), AccountDao.getUserInfoField(context, 2));
	}

	@Test
	public void registerChecksLengthsAndRefusesTakenName() throws Exception {
		// Registering first gives an account whose name is taken; layout_register then opens a new
		// registration screen.
		RegisterActivity register = tap(register(start(), "nurse04", "secret4"), R.id.layout_register);
		// The cases are an empty name, a one-character name, an empty password, and a password of
		// five characters.
		String[][] cases = { { "", "secret4", "注册帐号不能为空" }, { "n", "secret4", "帐号应为2-15位数字或字母" },
				{ "nurse04", "", "登录密码不能为空" }, { "nurse04", "12345", "密码应为6-12位数字或字母" } };
		for (String[] c : cases) {
			fillRegister(register, c[0], c[1]);
			assertEquals(c[2], toast());
		}
		fillRegister(register, "nurse04", "secret4");
		// A taken name brings a dialog titled 错误, and no screen follows.
		confirm("错误");
		assertNull(shadowOf(register).peekNextStartedActivity());
	}

	@Test
	public void agreementLinkOpensServicePage() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		CompassContent agreement = tap(register, R.id.user_service);
		WebView page = (WebView) agreement.findViewById(R.id.webViewOutline);
		// The agreement is a page bundled with the app's assets.
		assertEquals("file:///android_asset/service.html", shadowOf(page).getLastLoadedUrl());
	}
}
