package com.tellenix.mainboard;

import android.view.View;

class PaperrankTabClickListener
        implements View.OnClickListener {
    final PaperrankMainPage page;
    private int position;

    public PaperrankTabClickListener(PaperrankMainPage paramPaperrankMainPage, int paramInt) {
        this.page = paramPaperrankMainPage;
        this.position = 0;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        this.page.pager.setCurrentItem(this.position);
    }
}
