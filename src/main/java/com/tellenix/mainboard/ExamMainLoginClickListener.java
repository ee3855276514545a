/*
 * Dialog click listener that sets the static ExamActivity.showLoginForm flag and then starts
 * LoginActivity from the main screen, so the flag is already true when the login screen is
 * created.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellenix.exam.ExamActivity;

class ExamMainLoginClickListener implements DialogInterface.OnClickListener {
    final ExamMainActivity activity;

    ExamMainLoginClickListener(ExamMainActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExamActivity.showLoginForm = true;
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
