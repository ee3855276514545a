package com.tellenix.mainboard;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tellenix.exam.ExamActivity;

public class PaperrankPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final PaperrankMainPage page;
    int lastPosition;

    public PaperrankPageChangeListener(PaperrankMainPage paramPaperrankMainPage) {
        this.page = paramPaperrankMainPage;
        this.lastPosition = (paramPaperrankMainPage.offset * 2 + paramPaperrankMainPage.cursorWidth);
    }

    @Override
    public void onPageSelected(int paramInt) {
        Animation localTranslateAnimation = new TranslateAnimation(this.lastPosition * this.page.currentIndex, this.lastPosition * paramInt, 0.0F, 0.0F);
        this.page.currentIndex = paramInt;
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(300L);
        this.page.cursorImage.startAnimation(localTranslateAnimation);
        ExamActivity.bankFilter = this.page.currentIndex;
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }
}
