/*
 * Slides the tab cursor image under the newly selected page and stores that page index in
 * ExamActivity.bankFilter.
 */
package com.tellenix.mainboard;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tellenix.exam.ExamActivity;

public class PaperrankPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final PaperrankMainPage page;
    int tabWidth;

    public PaperrankPageChangeListener(PaperrankMainPage page) {
        this.page = page;
        // The distance between adjacent cursor positions. It is read once, so page.offset and
        // cursorWidth must be set before construction; an offset of 20 and a width of 80 give 120.
        this.tabWidth = (page.offset * 2 + page.cursorWidth);
    }

    @Override
    public void onPageSelected(int position) {
        // Built from currentIndex before it is updated, so moving from page 0 to page 2 with a
        // width of 120 animates x from 0 to 240.
        Animation animation = new TranslateAnimation(this.tabWidth * this.page.currentIndex, this.tabWidth * position, 0.0F, 0.0F);
        this.page.currentIndex = position;
        // Fill-after keeps the cursor at its end position once the 300 ms animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        this.page.cursorImage.startAnimation(animation);
        ExamActivity.bankFilter = this.page.currentIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
