/*
 * Click handler that closes the FavoriteShowList screen it was built with by calling its finish
 * method.
 */
package com.tellenix.exam;

import android.view.View;

class FavoriteCloseListener implements View.OnClickListener {
	    final FavoriteShowList favoriteList;

		FavoriteCloseListener(FavoriteShowList favoriteShowList)
	    {
	        favoriteList = favoriteShowList;
	    }

	    public void onClick(View view)
	    {
	        favoriteList.finish();
	    }
}
