/*
 * Closes the ranking screen by finishing RankingMainPage when the bound view is clicked.
 */
package com.tellenix.mainboard;

import android.view.View;

class RankingCloseListener implements View.OnClickListener {
    RankingCloseListener(RankingMainPage page) {
        this.page = page;
    }

    final RankingMainPage page;

    public void onClick(View v) {
        this.page.finish();
    }
}
