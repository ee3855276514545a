/*
 * Drives a GalleryFlipper from GestureDetector callbacks. A touch marks it as touching, a
 * horizontal drag scrolls all three slots together, and a fast horizontal fling flips to the
 * neighbouring page. A long press settles the slots back. onDown, long presses and taps reset
 * flipDirection to 0.
 */
package com.tellenix.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe gestures of a GalleryFlipper: drags the slots along and flips on a fling.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Fling thresholds: horizontal travel over 100 px, vertical drift of at most 150 px, and
	 * horizontal speed over 800 px per second.
	 */
	private static final int minSwipeDistance = 100;
	private static final int maxOffPath = 150;
	private static final int minFlingVelocity = 800;

	final GalleryFlipper flipper;

	GestureListener(GalleryFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		flipper.touching = true;
		flipper.flipDirection = 0;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (e2.getAction() == MotionEvent.ACTION_MOVE) {
			// The first move of a drag records when it began and the current slot's scroll offset;
			// later moves are measured from both.
			if (!flipper.scrolling) {
				flipper.touching = true;
				flipper.scrolling = true;
				flipper.flipDirection = 0;
				flipper.startTime = System.currentTimeMillis();
				flipper.scrollStartOffset = flipper.slots[flipper.currentSlot].getOffset();
			}
			// the drag may not outrun one page per animation duration
			float maxVelocity = flipper.width / (flipper.animationDuration / 1000.0f);
			float maxDelta = maxVelocity * ((System.currentTimeMillis() - flipper.startTime) / 1000.0f);
			float delta = e1.getX() - e2.getX();
			if (delta < -maxDelta)
				delta = -maxDelta;
			if (delta > maxDelta)
				delta = maxDelta;
			int offset = Math.round(flipper.scrollStartOffset + delta);
			// Clamped to one page in either direction, so at most one neighbouring page comes into
			// view.
			if (offset >= flipper.width)
				offset = flipper.width;
			if (offset <= -flipper.width)
				offset = -flipper.width;
			for (int i = 0; i < 3; i++)
				flipper.slots[i].resetOffset(offset, 0, flipper.currentSlot);
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A rightward swipe goes to the previous page and a leftward one to the next; a fling fast
		// enough but shorter than 100 px flips nothing.
		if (Math.abs(e1.getY() - e2.getY()) <= maxOffPath && Math.abs(velocityX) > minFlingVelocity) {
			if (e2.getX() - e1.getX() > minSwipeDistance)
				flipper.flipToPrevious();
			else if (e1.getX() - e2.getX() > minSwipeDistance)
				flipper.flipToNext();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		flipper.flipDirection = 0;
		flipper.settleFlip();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		flipper.flipDirection = 0;
		return false;
	}
}
