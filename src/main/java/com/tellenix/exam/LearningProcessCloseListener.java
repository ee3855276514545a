/*
 * Click handler that finishes the LearningProcess activity it was given, closing that screen.
 */
package com.tellenix.exam;

import android.view.View;

class LearningProcessCloseListener implements View.OnClickListener {
	    final LearningProcess learningProcess;

		LearningProcessCloseListener(LearningProcess activity)
	    {
	        learningProcess = activity;
	    }

	    public void onClick(View view)
	    {
	        learningProcess.finish();
	    }
}
