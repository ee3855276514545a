/*
 * Finishes the ExamCompass screen when the bound close view is clicked.
 */
package com.tellenix.exam;

import android.view.View;

class ExamCompassCloseListener  implements View.OnClickListener
{
	final ExamCompass activity;


	ExamCompassCloseListener(ExamCompass activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}
}
