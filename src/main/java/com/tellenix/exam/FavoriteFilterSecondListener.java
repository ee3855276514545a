/*
 * Click handler that sets the shared ExamActivity.bankFilter to 2, shows ExamActivity.mockExamName
 * as the favorites header, reloads the list under that filter and then dismisses the popup.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.PopupWindow;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

class FavoriteFilterSecondListener implements View.OnClickListener {
	    final FavoriteShowList favoriteList;
	    private final PopupWindow popupWindow;

		FavoriteFilterSecondListener(FavoriteShowList favoriteShowList, PopupWindow window)
	    {
	        favoriteList = favoriteShowList;
	        popupWindow = window;
	    }

	    public void onClick(View view)
	    {
	        ExamActivity.bankFilter = 2;
	        favoriteList.filterTitle.setText(ExamActivity.mockExamName);
			// Cipher padding or block-size failures during the reload are only printed, so
			// dismissal below still happens.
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
