/*
 * ListView created for PullToRefreshListView that makes getContextMenuInfo public, returning the
 * superclass result unchanged.
 */
package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ListView;

class InternalListView extends ListView {

	InternalListView(PullToRefreshListView parent, Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * View declares this method protected; overriding it as public lets code outside the list read
	 * the menu info.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
}
