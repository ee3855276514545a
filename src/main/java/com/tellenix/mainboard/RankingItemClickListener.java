/*
 * Opens RankingByCredit for the clicked row with request code 0. It passes that row's entry from
 * page.rankIds as the MyRankSelectID extra.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.RankingByCredit;

class RankingItemClickListener
        implements AdapterView.OnItemClickListener {
    final RankingMainPage page;

    RankingItemClickListener(RankingMainPage page) {
        this.page = page;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Set before the activity starts, so view-only mode is already in place when
        // RankingByCredit runs.
        ExamActivity.rankingViewOnly = true;
        Intent intent = new Intent();
        intent.putExtra("MyRankSelectID", this.page.rankIds[position]);
        intent.setClass(this.page, RankingByCredit.class);
        this.page.startActivityForResult(intent, 0);
    }
}
