/*
 * Handles one choice in the FavoriteShowList filter popup. It sets the shared bank filter to 4,
 * shows sprintName as the filter title, reloads the favorites and closes the popup.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.PopupWindow;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

class FavoriteShowSecondFilterListener  implements View.OnClickListener 
{
	final FavoriteShowList activity;
    private final PopupWindow window;


	FavoriteShowSecondFilterListener(FavoriteShowList activity, PopupWindow window)
	{
		this.activity = activity;
		this.window = window;
	}


	@Override
	public void onClick(View v) 
	{
		// In TopicLoader, a non-zero bankFilter limits the modeRetry, modeReview and modePaid
		// loads to that one bank.
		ExamActivity.bankFilter = 4;
		activity.filterTitle.setText(ExamActivity.sprintName);
		// Decryption errors from the reload are only printed, so the popup still closes.
		try 
		{
			activity.loadFavorites();
		} 
		catch (IllegalBlockSizeException e) 
		{
			e.printStackTrace();
		} 
		catch (BadPaddingException e) 
		{
			e.printStackTrace();
		}
		window.dismiss();	
	}

}
