/*
 * Base activity that can switch its window between full screen and normal, and can hand key
 * presses to a key handler instead of the default activity handling.
 */
package com.tellenix.tools;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.WindowManager;

	public class BaseActivity extends Activity {
		
		private boolean fullScreen	= false;
		private KeyHandler keyHandler;
		/**
		 * Passed with every key code to the key handler once one exists.
		 */
		private int keyTimeout		= 2000;

		public final void setFullScreen(boolean isFull) {
			fullScreen = isFull;
			// Full screen both sets FLAG_FULLSCREEN and lets the window extend past the screen
			// limits; the else branch clears both flags again.
			if (fullScreen) {
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
	            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	            getWindow().setAttributes(attrs);
	    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);		
			}
			else {
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
	            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			    getWindow().setAttributes(attrs);
			    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}		
		}
		
		public void toggleFullScreen() {
			setFullScreen(!fullScreen);
		}
		
		public final void initKeyHandler() {
			keyHandler = new KeyHandler(this);
		}

		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent ev) {
			// Until initKeyHandler has been called, keys fall through to the normal Activity
			// handling.
			if (keyHandler != null)
				return keyHandler.onKeyDown(keyCode, keyTimeout);
			else
				return super.onKeyDown(keyCode, ev);
		}
		
		

	}
