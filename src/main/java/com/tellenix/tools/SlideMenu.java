/*
 * Needs two children: the menu is laid out to the left of the origin and the main screen fills the
 * view. Showing the menu means scrolling the view's content to a negative x equal to the menu
 * width. openMenu and closeMenu set the state flag and start a 300 ms Scroller animation.
 * computeScroll then advances that animation frame by frame. onLayout reapplies the resting
 * position only when no animation is running.
 */
package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Side menu (first child) left of the main screen (second child); scrolls to show or hide the menu.
 */
public class SlideMenu extends ViewGroup {

	private final Scroller scroller;
	/**
	 * The resting state that layout restores; it changes at the start of an animation, not at its
	 * end.
	 */
	private boolean mainScreenShowing = true;

	public SlideMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The menu is measured with its own layout params, so it can be narrower than the view,
		// while the main screen gets the full parent spec.
		measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
		getChildAt(1).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		// Placed from -width to 0, so the menu stays off screen until scrollX becomes negative.
		menu.layout(-menu.getMeasuredWidth(), 0, 0, menu.getMeasuredHeight());
		getChildAt(1).layout(0, 0, r - l, b - t);
		// Skipped during an animation so that a layout pass does not jump over it.
		if (scroller.isFinished())
			scrollTo(mainScreenShowing ? 0 : -menu.getMeasuredWidth(), 0);
	}

	public boolean isMainScreenShowing() {
		return mainScreenShowing;
	}

	public void openMenu() {
		mainScreenShowing = false;
		// A 240 px menu gives a target scrollX of -240, which shows the whole menu.
		slideTo(-getChildAt(0).getMeasuredWidth());
	}

	public void closeMenu() {
		mainScreenShowing = true;
		slideTo(0);
	}

	private void slideTo(int x) {
		// Starts from the current scroll position, so reversing mid-animation continues from where
		// the view is.
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Keeps asking for frames until the scroller reports the animation is finished.
			postInvalidate();
		}
	}
}
