/*
 * Each tab gets one instance holding its page index. A click switches the pager to that index, and
 * the pager then notifies its page-change listener.
 */
package com.tellenix.mainboard;

import android.view.View;

class PaperrankTabClickListener
        implements View.OnClickListener {
    final PaperrankMainPage page;
    private int position;

    public PaperrankTabClickListener(PaperrankMainPage page, int position) {
        this.page = page;
        this.position = position;
    }

    public void onClick(View v) {
        this.page.pager.setCurrentItem(this.position);
    }
}
