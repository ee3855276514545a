/*
 * Click listener that closes the TcardActivity it was built with by finishing it.
 */
package com.tellenix.exam;

import android.view.View;

class TcardCloseListener implements View.OnClickListener {
	TcardCloseListener(TcardActivity main)
	{
		activity=main;
	}
	public void onClick(View v) {
		activity.finish();
	}
	final TcardActivity activity;
}
