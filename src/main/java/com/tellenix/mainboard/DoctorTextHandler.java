package com.tellenix.mainboard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellenix.neikehuli.R;

class DoctorTextHandler
        extends Handler {
    final DoctorText text;

    DoctorTextHandler(DoctorText paramDoctorText) {
        this.text = paramDoctorText;
    }

    public void handleMessage(Message paramMessage) {
        if (paramMessage.what == 1) {
            Intent localIntent = new Intent();
            localIntent.setClass(this.text, LoginActivity.class);
            this.text.startActivity(localIntent);
            this.text.overridePendingTransition(R.anim.splash_screen_fade, R.anim.splash_screen_hold);
            this.text.finish();
        }
    }
}
