/*
 * Click handler that closes the ChaperTitleSecond screen it was built with by finishing that
 * activity, without setting a result.
 */
package com.tellenix.exam;

import android.view.View;

class ChapterSecondCloseListener  implements View.OnClickListener
{

	final ChaperTitleSecond activity;

	ChapterSecondCloseListener(ChaperTitleSecond activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}

}
