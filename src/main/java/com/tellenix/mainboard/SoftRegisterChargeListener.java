/*
 * Charge button handler. It first copies the entered code into SoftRegister.cdKey. It refuses with
 * a toast when registerStatus is already "9", the value SoftRegisterHandler stores after a
 * successful charge, or when the user is the guest account. Otherwise it starts the request in a
 * ChargeThread.
 */
package com.tellenix.mainboard;

import android.view.View;

import com.tellenix.exam.ExamActivity;

class SoftRegisterChargeListener implements View.OnClickListener {
    SoftRegisterChargeListener(SoftRegister paramSoftRegister) {
        this.register = paramSoftRegister;
    }

    final SoftRegister register;

    public void onClick(View paramView) {
        this.register.cdKey = this.register.cdKeyEdit.getText().toString();
        if (ExamActivity.registerStatus.compareTo("9") == 0) {
            this.register.showToast("您已成为VIP用户，无需再购买充值码!");
        } else if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
            this.register.showToast("请注册后再来充值，我们将为您提供最优质的服务！！！");
        } else {
            new ChargeThread(this, new ChargeRequestThread(this.register)).start();
        }
    }
}
