/*
 * Runs no assertions. It starts DoctorText, prints the visible text of up to three screens, and
 * builds each next activity from the intent the previous one started. After the loop it waits 3
 * seconds and prints the message of the latest alert dialog, if there is one.
 */
package com.tellenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.mainboard.DoctorText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app's launcher in Robolectric, plays the device and a user who waits, and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		Activity screen = Robolectric.buildActivity(DoctorText.class).setup().get();
		for (int i = 0; i < 3; i++) {
			print(screen);
			Intent next = null;
			// Sleeps in real time so the app's background threads can progress, then runs the main
			// looper so their posted work executes; it gives up after 100 tries, about 10 seconds.
			for (int t = 0; t < 100 && next == null; t++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(screen).getNextStartedActivity();
			}
			if (next == null)
				break;
			// The next activity is built from the class named in the intent and receives the
			// intent itself, so its extras reach it.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null)
			System.out.println("[对话框] " + shadowOf(dialog).getMessage().toString().trim());
	}

	static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk that skips hidden views together with their whole subtree and prints any
	 * non-empty TextView text, which includes buttons.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
