/*
 * Builds a vertical layout with a text header above a content view that the subclass creates. The
 * header is hidden by negative top padding, and setHeaderOffset reveals part or all of it.
 * onInterceptTouchEvent decides when a downward drag at the top of the content becomes a pull.
 * onTouchEvent moves the header by half the finger distance, and a release past the header height
 * enters the refreshing state and calls the listener. finishRefresh must be called to leave that
 * state; until then touches are consumed or passed on according to
 * disableScrollingWhileRefreshing.
 */
package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header above a refreshable view: pulling the view down at its top past the header's height refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private TextView headerView;
	/**
	 * 50 dp converted to pixels, for example 150 px at density 3; it also serves as the pull
	 * distance needed to refresh.
	 */
	private int headerHeight;
	/**
	 * Minimum drag in pixels before a move counts as a pull rather than a tap.
	 */
	private int touchSlop;
	private T refreshableView;
	private OnRefreshListener onRefreshListener;
	/**
	 * While refreshing, true makes this layout take every touch so the content cannot scroll.
	 */
	private boolean disableScrollingWhileRefreshing = true;
	private boolean refreshing = false;
	private boolean pulling = false;
	private float downY;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		refreshableView = createRefreshableView(context, attrs);
		// Zero height with weight 1 lets the content fill all the height left below the header.
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		// Starts with the header fully hidden.
		setHeaderOffset(0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void finishRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新");
		setHeaderOffset(0);
	}

	private void setHeaderOffset(int visible) {
		// A value of 0 gives a top padding of -headerHeight, hiding the header; headerHeight gives
		// 0, showing it fully, and values in between reveal part of it.
		setPadding(getPaddingLeft(), visible - headerHeight, getPaddingRight(), getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, true takes every event from the children and false leaves them alone.
		if (refreshing)
			return disableScrollingWhileRefreshing;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// canScrollVertically(-1) being false means the content is at its top; only then does
			// a downward drag beyond the slop count as a pull.
			if (event.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1))
				pulling = true;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing)
			return disableScrollingWhileRefreshing;
		// Half the drag distance, never negative. A 400 px drag gives an offset of 200, so with a
		// 150 px header a refresh needs more than 300 px of drag. downY normally comes from the
		// intercept step.
		int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down event reaches here only when no child consumed it; it records the start
			// point.
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The label changes once the offset passes the header height, signalling that a
			// release will refresh.
			headerView.setText(pulled > headerHeight ? "松开立即刷新" : "下拉刷新");
			setHeaderOffset(pulled);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// A cancel never refreshes, and neither does a release with no listener set; in those
			// cases the header snaps back.
			if (event.getAction() == MotionEvent.ACTION_UP && pulled > headerHeight && onRefreshListener != null) {
				refreshing = true;
				headerView.setText("正在刷新...");
				// The header stays fully visible during the refresh until finishRefresh hides it.
				setHeaderOffset(headerHeight);
				// The listener is called directly on the touch-handling thread and must eventually
				// call finishRefresh.
				onRefreshListener.onRefresh();
			} else {
				setHeaderOffset(0);
			}
			return true;
		}
		// Other actions, such as extra pointers, are not consumed.
		return false;
	}
}
