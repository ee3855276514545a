/*
 * Dialog button listener whose onClick body is empty, so a press runs no code of its own.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	EmptyDialogListener(TopicActivity main)
	{
		activity=main;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		
    }
	final TopicActivity activity;
}
