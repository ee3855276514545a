/*
 * Shared helpers for the account tests. Robolectric records the activities a screen starts without
 * launching them, so each step taps a view, takes the started intent and builds that activity with
 * full setup. start, register, logOff and signIn chain these steps into the app's flows and return
 * the screen they reach, and confirm and waitForToast poll for results that arrive after a server
 * call.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.neikehuli.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

abstract class AccountTestBase extends AppTestBase {

	/** The activity the given one started last, set up as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class comes from the intent's component; if the screen started nothing the intent is
		// null and this throws.
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T tap(Activity screen, int viewId) throws Exception {
		screen.findViewById(viewId).performClick();
		return next(screen);
	}

	static void type(Activity screen, int viewId, String text) {
		((EditText) screen.findViewById(viewId)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitForToast(String text) {
		// Polls until the latest toast equals the text exactly.
		waitFor(() -> text.equals(toast()));
	}

	/** Waits for the dialog with this title and presses its positive button. */
	static void confirm(String title) {
		// A one-element array lets the lambda hand the dialog out.
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			// All shown dialogs are searched, not only the latest, and the last showing one whose
			// title matches wins.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString()))
					found[0] = (AlertDialog) d;
			return found[0] != null;
		});
		found[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Start: splash, login screen, then the main screen (the guest's at the first start). */
	ExamMainActivity start() throws Exception {
		DoctorText splash = Robolectric.buildActivity(DoctorText.class).setup().get();
		// The splash starts the login screen only after a delay, so the test polls for it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The login screen is built and goes straight on to the main screen.
		return next(next(splash));
	}

	void fillRegister(RegisterActivity register, String name, String password) {
		type(register, R.id.register_user_edit, name);
		type(register, R.id.register_passwd_edit, password);
		register.findViewById(R.id.register_btn).performClick();
	}

	/** Registers from the guest's main screen; the app then signs the new account in. */
	ExamMainActivity register(ExamMainActivity guestMain, String name, String password) throws Exception {
		RegisterActivity register = tap(guestMain, R.id.text_setting_number);
		fillRegister(register, name, password);
		// The 恭喜 dialog appears once the server accepts the registration; confirming it starts the
		// login screen, which then starts the main screen.
		confirm("恭喜");
		return next(next(register));
	}

	/** Side menu 退出登录, confirmed. */
	LoginActivity logOff(ExamMainActivity main) throws Exception {
		main.findViewById(R.id.layout_log_off).performClick();
		confirm("注意");
		// Confirming the 注意 dialog starts the login screen.
		return next(main);
	}

	void fillLogin(LoginActivity login, String name, String password) {
		type(login, R.id.lgoin_accounts, name);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_btn).performClick();
	}

	ExamMainActivity signIn(LoginActivity login, String name, String password) throws Exception {
		fillLogin(login, name, password);
		// Sign-in waits on the server before the main screen starts.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		ExamMainActivity main = next(login);
		// Each sign-in also checks that the main screen shows the signed-in name.
		assertEquals(name, text(main, R.id.account_info));
		return main;
	}

	static String text(Activity screen, int viewId) {
		return ((TextView) screen.findViewById(viewId)).getText().toString();
	}
}
