package com.tellenix.tools;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Settles the three slots of a GalleryFlipper onto the target slot.
 */
class FlipAnimation extends Animation {

	final GalleryFlipper flipper;
	private boolean running = false;
	private int targetSlot = 0;
	private int initialOffset = 0;
	private int targetOffset = 0;
	private int distance = 0;

	FlipAnimation(GalleryFlipper flipper) {
		this.flipper = flipper;
	}

	/**
	 * The start is always taken from the target slot's current scroll, so repeating the same slot
	 * restarts the settling from where it is.
	 */
	void setTargetSlot(int slot) {
		if (targetSlot != slot) {
			if (running) {
				// Only three slots: a second flip the same way snaps the running one to its end
				int newDirection = (slot == flipper.prevSlot(targetSlot)) ? 1 : -1;
				int animDirection = (distance < 0) ? 1 : -1;
				if (animDirection == newDirection)
					resetAll(targetOffset);
			}
			targetSlot = slot;
		}
		initialOffset = flipper.slots[targetSlot].getOffset();
		targetOffset = flipper.offsetFor(targetSlot, targetSlot);
		distance = targetOffset - initialOffset;
		setDuration(flipper.animationDuration);
		setInterpolator(flipper.interpolator);
		running = true;
	}

	private void resetAll(int offset) {
		for (int i = 0; i < 3; i++)
			flipper.slots[i].resetOffset(offset, 0, targetSlot);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The time is clamped so an interpolator that overshoots cannot carry the slots past the
		// target. For example, at 1.0 with distance 480 the offset is initialOffset + 480.
		interpolatedTime = (interpolatedTime > 1.0f) ? 1.0f : interpolatedTime;
		int offset = initialOffset + (int) (distance * interpolatedTime);
		for (int i = 0; i < 3; i++) {
			// the slot on the far side stays off screen
			if ((distance > 0 && i != flipper.nextSlot(targetSlot))
					|| (distance < 0 && i != flipper.prevSlot(targetSlot)))
				flipper.slots[i].resetOffset(offset, 0, targetSlot);
		}
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		// At the end all three slots snap exactly onto the target. Clearing running stops a later
		// setTargetSlot from snapping again.
		if (!super.getTransformation(currentTime, outTransformation)) {
			resetAll(targetOffset);
			running = false;
			return false;
		}
		// a new touch interrupts the settling
		return !(flipper.touching || flipper.scrolling);
	}
}
