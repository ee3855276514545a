package com.tellenix.exam;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	    final FavoriteShowList favoriteList;

		FavoriteItemLongClickListener(FavoriteShowList favoriteshowlist)
	    {
	        favoriteList = favoriteshowlist;
	    }

	    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
	    {
	        favoriteList.selectedPosition = i;
	        favoriteList.handleItemLongClick();
	        return true;
	    }
}
