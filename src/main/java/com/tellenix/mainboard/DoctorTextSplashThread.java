/*
 * Starts PageRankingSyncThread to run in parallel and waits four seconds. It then posts what 1 to
 * DoctorText's handler, even if the sleep was interrupted, because the catch swallows the
 * exception.
 */
package com.tellenix.mainboard;

import android.os.Message;

class DoctorTextSplashThread
        extends Thread {
    final DoctorText activity;

    DoctorTextSplashThread(DoctorText activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            new PageRankingSyncThread(this.activity).start();
            Thread.sleep(4000L);
        } catch (Exception e) {
        }
        Message msg = new Message();
        msg.what = 1;
        this.activity.handler.sendMessage(msg);
    }
}
