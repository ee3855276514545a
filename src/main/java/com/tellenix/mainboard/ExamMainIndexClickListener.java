/*
 * Dialog click listener bound to one item index when it is created; any button press calls
 * activity.handleItemClick with that index, whichever button it was.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class ExamMainIndexClickListener implements DialogInterface.OnClickListener {
    final ExamMainActivity activity;
    private final int index;

    ExamMainIndexClickListener(ExamMainActivity aActivity, int aIndex) {
        this.activity = aActivity;
        this.index = aIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.handleItemClick(this.index);
    }
}
