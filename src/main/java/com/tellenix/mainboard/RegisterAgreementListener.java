package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;

import com.tellenix.exam.CompassContent;

class RegisterAgreementListener implements View.OnClickListener {
    RegisterAgreementListener(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    final RegisterActivity activity;

    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity, CompassContent.class);
        localIntent.putExtra("Item", "用户服务协议");
        localIntent.putExtra("Title", "注册");
        localIntent.putExtra("url", "service");
        this.activity.startActivityForResult(localIntent, 0);
    }
}
