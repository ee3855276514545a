/*
 * Shows the user service agreement by starting CompassContent with request code 0. It passes the
 * item name, a title and the url key "service" as extras.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;

import com.tellenix.exam.CompassContent;

class RegisterAgreementListener implements View.OnClickListener {
    RegisterAgreementListener(RegisterActivity activity) {
        this.activity = activity;
    }

    final RegisterActivity activity;

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CompassContent.class);
        intent.putExtra("Item", "用户服务协议");
        intent.putExtra("Title", "注册");
        intent.putExtra("url", "service");
        this.activity.startActivityForResult(intent, 0);
    }
}
