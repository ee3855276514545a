package com.tellenix.mainboard;

import android.os.Message;

class DoctorTextSplashThread
        extends Thread {
    final DoctorText text;

    DoctorTextSplashThread(DoctorText paramDoctorText) {
        this.text = paramDoctorText;
    }

    public void run() {
        try {
            new PageRankingSyncThread(this.text).start();
            Thread.sleep(4000L);
        } catch (Exception localException) {
        }
        Message localMessage = new Message();
        localMessage.what = 1;
        this.text.handler.sendMessage(localMessage);
    }
}
