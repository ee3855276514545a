package com.tellenix.exam;

import android.view.View;

class LearningProcessCloseListener implements View.OnClickListener {
	    final LearningProcess learningProcess;

		LearningProcessCloseListener(LearningProcess learningprocess)
	    {
	        learningProcess = learningprocess;
	    }

	    public void onClick(View view)
	    {
	        learningProcess.finish();
	    }
}
