/*
 * Long-press handler for the favorites list that stores the pressed row in
 * FavoriteShowList.selectedPosition before calling handleItemLongClick.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	    final FavoriteShowList favoriteList;

		FavoriteItemLongClickListener(FavoriteShowList favoriteShowList)
	    {
	        favoriteList = favoriteShowList;
	    }

	    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	    {
	        favoriteList.selectedPosition = position;
	        favoriteList.handleItemLongClick();
	        // Returning true marks the long press as consumed.
	        return true;
	    }
}
