/*
 * Dialog button that closes the dialog and leaves RegisterActivity as it is.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {
    RegisterDismissListener(RegisterActivity activity) {
        this.activity = activity;
    }


    final RegisterActivity activity;

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
