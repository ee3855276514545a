package com.tellenix.exam;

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
		activity.setResult(-1);
		activity.finish();
	}

}
