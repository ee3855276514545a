/*
 * Turns ChargeRequestThread's result codes into user feedback on the handler's thread. Codes 0 and
 * 6 close SoftRegister after their toast, codes 1 to 5 and 7 only show a toast, and any other code
 * is ignored.
 */
package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;

import com.tellenix.exam.ExamActivity;

class SoftRegisterHandler extends Handler {
    final SoftRegister register;

    SoftRegisterHandler(SoftRegister paramSoftRegister) {
        this.register = paramSoftRegister;
    }


    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                // Code 0 marks the user as VIP through submitCdKey("9") and registerStatus "9",
                // which makes SoftRegisterChargeListener refuse further charges.
                this.register.submitCdKey("9");
                ExamActivity.registerStatus = "9";
                this.register.showToast("您已成功成为VIP用户，我们将提供给您最优质的服务");
                this.register.finish();
                break;
            case 1:
                this.register.showToast("你的用户密码可能错误，我们软件是一个ID绑定一个手机，请您重新注册");
                break;
            case 2:
                this.register.showToast("此用户名已经充值过，无须再充值！！！");
                break;
            case 3:
                this.register.showToast("充值码不正确，请您输入正确的充值码");
                break;
            case 4:
                this.register.showToast("网络超时，请连接网络");
                break;
            case 5:
                this.register.showToast("你还没有注册，请您注册后再充值！！！");
                break;
            case 6:
                // The THIRTYCARD result also finishes the screen but, unlike code 0, leaves
                // registerStatus unchanged.
                this.register.showToast("30元已充值成功！");
                this.register.finish();
                break;
            case 7:
                this.register.showToast("30元试用已结束，为了能更好的使用星题库，请充值");
        }
    }
}
