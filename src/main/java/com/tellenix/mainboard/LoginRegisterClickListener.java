/*
 * Opens the registration screen from the login screen; the login screen is not finished, so Back
 * returns to it.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, RegisterActivity.class);
        this.activity.startActivity(intent);
    }
}
