package com.tellenix.mainboard;

import android.content.DialogInterface;

class ExamMainIgnoreClickListener implements DialogInterface.OnClickListener {
    final ExamMainHandler handler;

    ExamMainIgnoreClickListener(ExamMainHandler aHandler) {
        this.handler = aHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
