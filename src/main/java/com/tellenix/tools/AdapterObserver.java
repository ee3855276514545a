/*
 * Links adapter data changes to a GalleryFlipper: each onChanged rebuilds the flipper's slots from
 * its current adapter.
 */
package com.tellenix.tools;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {

	final GalleryFlipper flipper;

	AdapterObserver(GalleryFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public void onChanged() {
		flipper.refreshSlots(flipper.adapter);
	}
}
