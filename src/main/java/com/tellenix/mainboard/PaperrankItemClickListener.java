package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.TopicActivity;

class PaperrankItemClickListener implements AdapterView.OnItemClickListener {
    PaperrankItemClickListener(PaperrankMainPage paramPaperrankMainPage) {
        page = paramPaperrankMainPage;
    }

    final PaperrankMainPage page;

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        ExamActivity.startIndex = paramInt;
        ExamActivity.examStatus = 0;
        this.page.startActivity(new Intent(this.page, TopicActivity.class));
    }
}
