/*
 * Acts on the codes that LoginCheckThread posts. Code 1 opens the main screen when
 * activity.autoLogin is true and otherwise reports wrong credentials; code 2 reports a network
 * timeout.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tellenix.exam.ExamActivity;

class LoginResultHandler extends Handler {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.activity.autoLogin) {
                    Intent intent = new Intent();
                    // The static name and key are set from the entered values before the new
                    // screen starts, and the key uses the same md5Short hash that was sent at
                    // login.
                    ExamActivity.guestUserName = this.activity.account;
                    ExamActivity.guestUserKey = ExamActivity.md5Short(this.activity.password);
                    intent.putExtra("name", this.activity.account);
                    intent.putExtra("password", this.activity.password);
                    intent.setClass(this.activity, ExamMainActivity.class);
                    this.activity.startActivity(intent);
                    // The old main screen held in ExamMainActivity.instance is closed, then this
                    // login screen, leaving the new main screen; instance must be non-null here.
                    ExamMainActivity.instance.finish();
                    this.activity.finish();
                    return;
                }
                Toast.makeText(this.activity.getBaseContext(), "用户名和密码错误", 1000).show();
                return;
            case 2:
                Toast.makeText(this.activity.getBaseContext(), "网络超时，请连接网络", 1000).show();
                return;
            default:
                return;
        }
    }
}
