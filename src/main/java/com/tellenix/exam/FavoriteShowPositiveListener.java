/*
 * Dialog positive-button handler that ignores the dialog and the button index and calls
 * FavoriteShowList.onPositiveClick.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class FavoriteShowPositiveListener   implements DialogInterface.OnClickListener
{

	final FavoriteShowList activity;

	FavoriteShowPositiveListener(FavoriteShowList activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.onPositiveClick();

	}
}
