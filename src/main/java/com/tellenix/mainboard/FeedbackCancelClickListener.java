/*
 * Closes the feedback screen without reading or sending anything.
 */
package com.tellenix.mainboard;

import android.view.View;

class FeedbackCancelClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCancelClickListener(FeedbackActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
