package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.RankingByCredit;

class RankingItemClickListener
        implements AdapterView.OnItemClickListener {
    final RankingMainPage page;

    RankingItemClickListener(RankingMainPage paramRankingMainPage) {
        this.page = paramRankingMainPage;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        ExamActivity.rankingViewOnly = true;
        Intent localIntent = new Intent();
        localIntent.putExtra("MyRankSelectID", this.page.rankIds[paramInt]);
        localIntent.setClass(this.page, RankingByCredit.class);
        this.page.startActivityForResult(localIntent, 0);
    }
}
