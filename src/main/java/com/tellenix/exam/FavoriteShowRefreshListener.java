/*
 * Click handler that asks FavoriteShowList to refresh its contents.
 */
package com.tellenix.exam;

import android.view.View;

class FavoriteShowRefreshListener  implements View.OnClickListener
{
	final FavoriteShowList activity;


	FavoriteShowRefreshListener(FavoriteShowList activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.refresh();
	}

}
