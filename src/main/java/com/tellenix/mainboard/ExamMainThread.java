/*
 * Thread that runs the given Runnable while holding a reference to the main activity.
 */
package com.tellenix.mainboard;

class ExamMainThread extends Thread {
    final ExamMainActivity activity;

    ExamMainThread(ExamMainActivity aActivity, Runnable aRunnable) {
        super(aRunnable);
        this.activity = aActivity;
    }
}
