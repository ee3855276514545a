/*
 * Click handler that sets the shared ExamActivity.bankFilter to 0, puts the fixed all-banks label
 * on the favorites header, reloads the list under that filter and then dismisses the popup.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.PopupWindow;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

class FavoriteFilterAllListener implements View.OnClickListener {
	    final FavoriteShowList favoriteList;
	    private final PopupWindow popupWindow;

		FavoriteFilterAllListener(FavoriteShowList favoriteShowList, PopupWindow window)
	    {
	        favoriteList = favoriteShowList;
	        popupWindow = window;
	    }

	    public void onClick(View view)
	    {
	        ExamActivity.bankFilter = 0;
	        favoriteList.filterTitle.setText("全部");
			// Cipher padding or block-size failures while loading are only logged, so the popup
			// still closes.
			try {
				favoriteList.loadFavorites();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
	        popupWindow.dismiss();
	    }
}
