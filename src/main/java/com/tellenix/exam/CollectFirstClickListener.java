/*
 * On click, reads the text of the text1 view inside the activity's examOutlineLayout and opens
 * ExamCompass with it under the extra key "ItemtextView", started for a result with request code
 * 0.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tellenix.neikehuli.R;

class CollectFirstClickListener implements View.OnClickListener{

	CollectFirstClickListener(TestCollectActivity main)
	{
		activity=main;
	}
	
	public void onClick(View v) {
			String itemTitle = ((TextView) activity.examOutlineLayout.findViewById(R.id.text1)).getText().toString();
		    Intent intent = new Intent(activity, ExamCompass.class);	
		    intent.putExtra("ItemtextView", itemTitle);	
		    activity.startActivityForResult(intent, 0);
	}
	
	final TestCollectActivity activity;
}
