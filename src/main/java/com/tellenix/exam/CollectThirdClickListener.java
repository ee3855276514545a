/*
 * On click, reads the text of the text3 view inside the activity's experienceLayout and opens
 * ExamCompass with it under the extra key "ItemtextView", started for a result with request code
 * 0.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tellenix.neikehuli.R;

class CollectThirdClickListener implements View.OnClickListener{

	CollectThirdClickListener(TestCollectActivity main)
	{
		activity=main;
	}
	
	public void onClick(View v) {
			String itemTitle = ((TextView) activity.experienceLayout.findViewById(R.id.text3)).getText().toString();
		    Intent intent = new Intent(activity, ExamCompass.class);	
		    intent.putExtra("ItemtextView", itemTitle);	
		    activity.startActivityForResult(intent, 0);
	}
	final TestCollectActivity activity;
}
