/*
 * Finishes the CompassContent screen when the bound close view is clicked.
 */
package com.tellenix.exam;

import android.view.View;

class CompassContentCloseListener implements View.OnClickListener 
{
	final CompassContent activity;


	CompassContentCloseListener(CompassContent activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v) 
	{
   		activity.finish();
	}
}
