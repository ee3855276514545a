package com.tellenix.mainboard;

import android.view.View;

class RankingCloseListener implements View.OnClickListener {
    RankingCloseListener(RankingMainPage paramRankingMainPage) {
        this.page = paramRankingMainPage;
    }

    final RankingMainPage page;

    public void onClick(View paramView) {
        this.page.finish();
    }
}
