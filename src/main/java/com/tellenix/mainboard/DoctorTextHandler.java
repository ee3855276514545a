/*
 * Receives the splash-done message (what 1) from DoctorTextSplashThread and moves from DoctorText
 * to LoginActivity with a fade transition. It then finishes DoctorText, so that screen leaves the
 * back stack. It ignores every other code.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellenix.neikehuli.R;

class DoctorTextHandler
        extends Handler {
    final DoctorText activity;

    DoctorTextHandler(DoctorText activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.splash_screen_fade, R.anim.splash_screen_hold);
            this.activity.finish();
        }
    }
}
