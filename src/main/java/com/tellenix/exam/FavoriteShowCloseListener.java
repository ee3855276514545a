/*
 * Finishes the FavoriteShowList screen when its close view is clicked.
 */
package com.tellenix.exam;

import android.view.View;

class FavoriteShowCloseListener  implements View.OnClickListener
{

	final FavoriteShowList activity;

	FavoriteShowCloseListener(FavoriteShowList activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}

}
