/*
 * Click listener for the server notice dialog's confirm button; its empty onClick means pressing
 * the button only closes the dialog.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class ExamMainIgnoreClickListener implements DialogInterface.OnClickListener {
    final ExamMainHandler handler;

    ExamMainIgnoreClickListener(ExamMainHandler aHandler) {
        this.handler = aHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
