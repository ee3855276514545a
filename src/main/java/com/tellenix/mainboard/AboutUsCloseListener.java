/*
 * Click handler that closes the AboutUs screen by finishing that activity when the bound view is
 * tapped.
 */
package com.tellenix.mainboard;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
    final AboutUs aboutUs;

    AboutUsCloseListener(AboutUs aboutUs) {
        this.aboutUs = aboutUs;
    }

    public void onClick(View v) {
        this.aboutUs.finish();
    }
}
