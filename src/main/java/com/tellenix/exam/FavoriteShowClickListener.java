/*
 * Forwards a click to FavoriteShowList.showFilterMenu, passing along the clicked view.
 */
package com.tellenix.exam;

import android.view.View;

class FavoriteShowClickListener  implements View.OnClickListener
{
	final FavoriteShowList activity;


	FavoriteShowClickListener(FavoriteShowList activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.showFilterMenu(v);

	}

}
