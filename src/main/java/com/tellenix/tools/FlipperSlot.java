/*
 * Each slot wraps a LinearLayout added to the flipper's FrameLayout, swaps in the adapter's view
 * for a given position, and scrolls the layout to place its page relative to the other slots.
 */
package com.tellenix.tools;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * One of the three page slots of a GalleryFlipper: a layout holding the adapter's view for one position.
 */
class FlipperSlot {

	final GalleryFlipper flipper;
	private final int id;
	private final FrameLayout emptyView;
	private final LinearLayout layout;
	private View view;

	FlipperSlot(GalleryFlipper flipper, int id, FrameLayout parent) {
		this.flipper = flipper;
		this.id = id;
		// Blank view shown for positions outside the flipper's first-to-last range.
		emptyView = new FrameLayout(flipper.context);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout = new LinearLayout(flipper.context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(layout);
	}

	/**
	 * Removes the current view first, then asks the adapter for the new one, passing the old view
	 * for reuse unless it is the blank view. With no adapter, the old view is simply put back.
	 */
	void setPosition(int position) {
		if (view != null)
			layout.removeView(view);
		if (flipper.adapter != null) {
			if (position >= flipper.getFirstPosition() && position <= flipper.getLastPosition())
				view = flipper.adapter.getView(position, view == emptyView ? null : view, layout);
			else
				view = emptyView;
		}
		if (view != null)
			layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The scroll x is this slot's own offset relative to relativeSlot plus the shared drag offset
	 * x; FlipAnimation and GestureListener move all three slots this way.
	 */
	void resetOffset(int x, int y, int relativeSlot) {
		layout.scrollTo(flipper.offsetFor(id, relativeSlot) + x, y);
	}

	int getOffset() {
		return layout.getScrollX();
	}

	void prepareFlip() {
		layout.requestFocus();
	}
}
