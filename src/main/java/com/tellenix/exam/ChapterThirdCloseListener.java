/*
 * Close button for ChaperTitleThird that reports RESULT_OK to the activity that started it for a
 * result, then finishes.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.view.View;

class ChapterThirdCloseListener implements View.OnClickListener
{

	final ChaperTitleThird activity;

	ChapterThirdCloseListener(ChaperTitleThird activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		// The result has to be set before finish() for the caller's onActivityResult to receive
		// it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
