package com.tellenix.mainboard;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterConfirmListener implements DialogInterface.OnClickListener {
    RegisterConfirmListener(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }


    final RegisterActivity activity;

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.requestRegister();
        this.activity.finish();
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivityForResult(localIntent, 0);
    }
}
