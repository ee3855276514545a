/*
 * Dialog button listener that calls finishPaper only while the activity's handinPending flag is
 * set, then clears the flag so a repeated press does nothing.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class TopicDialogOkListener implements DialogInterface.OnClickListener {

	TopicDialogOkListener(TopicActivity main)
	{
		activity=main;
	}
	public void onClick(DialogInterface dialog, int which) {
				if(activity.handinPending){
				activity.finishPaper();
				activity.handinPending=false;
				}
    }
	final TopicActivity activity;

}
