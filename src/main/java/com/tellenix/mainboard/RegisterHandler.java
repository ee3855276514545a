/*
 * Turns RegisterUserThread's results into UI on the handler's thread. Code 1 shows the result
 * dialog, code 2 shows a network-timeout toast, and other codes do nothing.
 */
package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.showResultDialog();
                break;
            case 2:
                this.activity.showToast("网络超时，请连接网络");
        }
    }
}
