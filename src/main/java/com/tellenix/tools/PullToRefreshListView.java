/*
 * Pull-to-refresh view whose refreshable content is a ListView: the base class obtains the content
 * from createRefreshableView, and each constructor keeps list scrolling enabled while a refresh
 * runs.
 */
package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase
{
	public PullToRefreshListView(Context context)
	{
		super(context);

		// Scrolling stays enabled while refreshing
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, int mode)
	{
		super(context, mode);

		// Scrolling stays enabled while refreshing
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Scrolling stays enabled while refreshing
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs)
	{
		return createListView(context, attrs);
	}

	final protected ListView createListView(Context context, AttributeSet attrs)
	{
		ListView lv = new InternalListView(this, context, attrs);
		// Gives the list the standard android.R.id.list id, the id ListActivity-style lookups
		// expect.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo()
	{
		// Delegates to the inner list so that context menus get its item info; the cast relies on
		// the refreshable view being the InternalListView built above.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}
}
