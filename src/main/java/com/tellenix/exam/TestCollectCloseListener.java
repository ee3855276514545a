/*
 * Click listener that finishes the TestCollectActivity passed to its constructor, closing that
 * screen.
 */
package com.tellenix.exam;

import android.view.View;

class TestCollectCloseListener implements View.OnClickListener {
	TestCollectCloseListener(TestCollectActivity main)
	{
		activity=main;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
	final TestCollectActivity activity;
	
}
