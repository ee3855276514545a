/*
 * Dialog button that submits the registration through requestRegister. It then finishes
 * RegisterActivity, dismisses the dialog and starts LoginActivity from that activity with request
 * code 0.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterConfirmListener implements DialogInterface.OnClickListener {
    RegisterConfirmListener(RegisterActivity activity) {
        this.activity = activity;
    }


    final RegisterActivity activity;

    public void onClick(DialogInterface dialog, int which) {
        this.activity.requestRegister();
        this.activity.finish();
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivityForResult(intent, 0);
    }
}
