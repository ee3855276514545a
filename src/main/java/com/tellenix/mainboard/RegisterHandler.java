package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                this.activity.showResultDialog();
                break;
            case 2:
                this.activity.showToast("网络超时，请连接网络");
        }
    }
}
