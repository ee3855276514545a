/*
 * Callbacks for a flipper reaching its first or its last item.
 */
package com.tellenix.tools;

public interface OnFlipperListener {

	void onFirstReached();

	void onLastReached();
}
