/*
 * Dialog negative-button handler that ignores the dialog and the button index and calls
 * FavoriteShowList.onNegativeClick.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class FavoriteShowNegativeListener  implements DialogInterface.OnClickListener 
{
	final FavoriteShowList activity;

	FavoriteShowNegativeListener(FavoriteShowList activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		activity.onNegativeClick();
	}
}
