/*
 * Close button handler that finishes the SoftRegister activity on click.
 */
package com.tellenix.mainboard;

import android.view.View;

class SoftRegisterCloseListener implements View.OnClickListener {
    SoftRegisterCloseListener(SoftRegister paramSoftRegister) {
        this.register = paramSoftRegister;
    }

    final SoftRegister register;

    public void onClick(View paramView) {
        this.register.finish();
    }
}
