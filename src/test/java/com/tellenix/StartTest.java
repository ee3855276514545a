/*
 * Checks start-up for a guest. The splash shows version 1.0 and, after its background work, starts
 * LoginActivity. LoginActivity forwards straight to ExamMainActivity, which shows the guest
 * account and the free bank name and then an alert dialog with the server's message.
 */
package com.tellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.tellenix.mainboard.DoctorText;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.mainboard.LoginActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTestBase {

	@Test
	public void splashLeadsGuestToMainScreenWithServerMessage() {
		DoctorText splash = Robolectric.buildActivity(DoctorText.class).setup().get();
		assertEquals("版本号:  1.0", ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());
		// The splash starts the login screen only after asynchronous work, so the test runs the
		// looper until an intent is queued; peek leaves that intent in place for the next line.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent toLogin = shadowOf(splash).peekNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		// No looper run happens here, so the login screen must start the main screen during its
		// own setup.
		Intent toMain = shadowOf(login).getNextStartedActivity();
		assertEquals(ExamMainActivity.class.getName(), toMain.getComponent().getClassName());

		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class, toMain).setup().get();
		assertEquals("guest", ((TextView) main.findViewById(R.id.account_info)).getText().toString());
		assertEquals("免费题库", ((TextView) main.findViewById(R.id.exam_database)).getText().toString());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(message);
	}
}
