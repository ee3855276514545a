/*
 * Shows the outcome of ModifyPwdThread on the password screen. Code 1 toasts success or failure
 * from activity.passwordChanged and closes the screen in both cases; code 2 shows a timeout toast
 * and leaves the screen open.
 */
package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ModifyPwdResultHandler extends Handler {
    final ModifyPwdActivity activity;

    ModifyPwdResultHandler(ModifyPwdActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!this.activity.passwordChanged) {
                    Toast.makeText(this.activity.getBaseContext(), "密码修改失败，请重新修改！", 1000).show();
                    this.activity.finish();
                    return;
                }
                Toast.makeText(this.activity.getBaseContext(), "密码修改成功！", 1000).show();
                this.activity.finish();
                return;
            case 2:
                this.activity.showToast("网络超时，请连接网络");
                return;
            default:
                return;
        }
    }
}
