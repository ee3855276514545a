/*
 * Implements press back twice to exit: the first back press shows a prompt and a second press
 * within the timeout finishes the activity.
 */
package com.tellenix.tools;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

public class KeyHandler {

	private final Activity activity;
	private long lastBackTime = 0;

	public KeyHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true for the back key, consuming it, and false for any other key. Because
	 * lastBackTime starts at 0, the first press always prompts. With timeoutMs 2000, presses at 0
	 * and 1500 ms exit, while presses at 0 and 2500 ms prompt again.
	 */
	public boolean onKeyDown(int keyCode, int timeoutMs) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		long now = System.currentTimeMillis();
		if (now - lastBackTime > timeoutMs) {
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = now;
		} else {
			activity.finish();
		}
		return true;
	}
}
