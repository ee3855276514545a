/*
 * Serves a fixed list of pre-built views to PaperrankMainPage's ViewPager, one page per list
 * entry.
 */
package com.tellenix.mainboard;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PaperrankPagerAdapter
        extends PagerAdapter {
    final PaperrankMainPage page;
    private List<View> views;

    public PaperrankPagerAdapter(PaperrankMainPage page, List<View> views) {
        this.page = page;
        this.views = views;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which isViewFromObject matches by identity.
        container.addView(this.views.get(position), 0);
        return this.views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from the same list, so the list must not change while the
        // pager uses it.
        container.removeView(this.views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
