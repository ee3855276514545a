/*
 * Callback that PullToRefreshBase invokes when a pull is released past the header height.
 */
package com.tellenix.tools;

public interface OnRefreshListener {

	void onRefresh();
}
