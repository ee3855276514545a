/*
 * Opens a paper from the list. It stores the clicked position in ExamActivity.startIndex and
 * resets examStatus to 0 before starting TopicActivity.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.TopicActivity;

class PaperrankItemClickListener implements AdapterView.OnItemClickListener {
    PaperrankItemClickListener(PaperrankMainPage page) {
        this.page = page;
    }

    final PaperrankMainPage page;

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ExamActivity.startIndex = position;
        ExamActivity.examStatus = 0;
        this.page.startActivity(new Intent(this.page, TopicActivity.class));
    }
}
