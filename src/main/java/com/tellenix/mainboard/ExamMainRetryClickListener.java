/*
 * Dialog click listener that calls activity.showUpdateProgress on any button press, whichever
 * button was chosen.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class ExamMainRetryClickListener implements DialogInterface.OnClickListener {
    final ExamMainActivity activity;

    ExamMainRetryClickListener(ExamMainActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showUpdateProgress();
    }
}
