/*
 * Closes the paper rank page when its back control is clicked.
 */
package com.tellenix.mainboard;

import android.view.View;

class PaperrankBackClickListener implements View.OnClickListener {
    final PaperrankMainPage activity;

    PaperrankBackClickListener(PaperrankMainPage aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
