package com.tellenix.mainboard;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PaperrankPagerAdapter
        extends PagerAdapter {
    final PaperrankMainPage page;
    private List views;

    public PaperrankPagerAdapter(PaperrankMainPage paramPaperrankMainPage, List paramList) {
        this.page = paramPaperrankMainPage;
        this.views = paramList;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        paramViewGroup.addView((View) this.views.get(paramInt), 0);
        return this.views.get(paramInt);
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) this.views.get(paramInt));
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
