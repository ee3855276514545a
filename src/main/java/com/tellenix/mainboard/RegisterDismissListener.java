package com.tellenix.mainboard;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {
    RegisterDismissListener(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }


    final RegisterActivity activity;

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
