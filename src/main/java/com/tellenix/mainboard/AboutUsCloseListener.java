package com.tellenix.mainboard;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
    final AboutUs aboutUs;

    AboutUsCloseListener(AboutUs paramAboutUs) {
        this.aboutUs = paramAboutUs;
    }

    public void onClick(View paramView) {
        this.aboutUs.finish();
    }
}
