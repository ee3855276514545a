/*
 * Thread that runs the given Runnable, a ChargeRequestThread, on itself and keeps the click
 * listener that started it.
 */
package com.tellenix.mainboard;

class ChargeThread extends Thread {
    final SoftRegisterChargeListener listener;

    ChargeThread(SoftRegisterChargeListener paramSoftRegisterChargeListener, Runnable paramRunnable) {
        super(paramRunnable);
        this.listener = paramSoftRegisterChargeListener;
    }
}
