/*
 * All touches pass through dispatchTouchEvent before they reach the inner ListView. A downward
 * drag that starts with the list at its top grows the header's layout height. A release at full
 * height calls refresh(), the same entry point callers use directly; it sets refreshing and
 * notifies the listener. The header then stays open and touches go straight to the list until the
 * owner calls onRefreshComplete. With no listener set, the header just stays open.
 */
package com.zenravio.penglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新列表: a ListView under a pull header. Pulling down on the list's first row opens the
 * header; released past its full height it stays open and the listener is asked to refresh,
 * until onRefreshComplete closes it.
 */
public class PullToRefreshListView extends LinearLayout {

	/**
	 * The refresh type passed to the listener, 下拉后后台自动更新.
	 */
	public static final int REFRESH_PULL = 3;

	private ListView listView;
	private LinearLayout header;
	private TextView headerText;
	private ProgressBar headerProgress;
	/**
	 * Pixel height a pull must reach to trigger a refresh, also held while refreshing: 50dp, so 75
	 * px at density 1.5.
	 */
	private int headerHeight;
	private PullRefreshListener listener;
	/**
	 * While true, touches are not inspected and refresh() does nothing; only onRefreshComplete
	 * clears it.
	 */
	private boolean refreshing = false;
	/**
	 * True from the move that passes the touch slop until UP or CANCEL; while true, moves resize
	 * the header instead of reaching the list.
	 */
	private boolean pulling = false;
	/**
	 * Origin of the pull, moved along with every move that cannot start one, so the slop counts
	 * from where the list reached its top.
	 */
	private float startY;
	private int touchSlop;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		headerText.setPadding(10, 0, 0, 0);
		header.addView(headerProgress);
		header.addView(headerText);
		// The header is shown by growing its height from 0; the list keeps the rest.
		addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));

		listView = new ListView(context);
		addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	public final ListView getListView() {
		return listView;
	}

	public final void setOnPullRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens the header and asks the listener to refresh, as a full pull would. Ignored while a
	 * refresh is running.
	 */
	public final void refresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		// Snaps to full height however far the finger went: a pull that reached 120 px settles at
		// headerHeight.
		setHeaderHeight(headerHeight);
		headerText.setText("正在刷新...");
		headerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRefreshRequested(REFRESH_PULL);
		}
	}

	/**
	 * Closes the header after a refresh.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		pulling = false;
		headerProgress.setVisibility(View.GONE);
		headerText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/**
	 * Watches every touch before the list and its rows do, in this layout's coordinates, which
	 * stay put while the header grows.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// During a refresh the header stays fully open and the list scrolls normally.
		if (refreshing) {
			return super.dispatchTouchEvent(event);
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reset on every DOWN as well as on UP and CANCEL, so each gesture starts unclaimed.
			pulling = false;
			startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				// A pull starts only with the first row fully in view; the list scrolls otherwise.
				if (!isAtTop() || y < startY) {
					startY = y;
					break;
				}
				// The drag must pass the touch slop before it takes the gesture, so taps and small
				// jitters still reach the rows.
				if (y - startY <= touchSlop) {
					break;
				}
				pulling = true;
				// The list and the touched row stop tracking this gesture.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// The cancel copy goes to the children through super; this event and later moves
				// return true without being passed on.
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			// Half the finger's travel, so the header follows with some resistance.
			int height = (int) ((y - startY) / 2);
			// Example: 160 px below startY gives 80 px, past a 75 px headerHeight, so the text
			// reads 松开刷新. Dragging back above startY gives a negative height, clamped to 0 while
			// the pull stays on.
			setHeaderHeight(Math.max(height, 0));
			headerText.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				// Only a lift at full height refreshes; a cancelled gesture or a short pull closes
				// the header. The height checked is the one set by the last MOVE, not this event's
				// y.
				if (event.getAction() == MotionEvent.ACTION_UP
						&& header.getLayoutParams().height >= headerHeight) {
					refresh();
				} else {
					headerText.setText("下拉刷新");
					setHeaderHeight(0);
				}
				// Consumed, because the list was already sent CANCEL for this gesture.
				return true;
			}
			// Not a pull: the UP or CANCEL goes to the list unchanged, so taps still click rows.
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean isAtTop() {
		if (listView.getFirstVisiblePosition() != 0) {
			return false;
		}
		View first = listView.getChildAt(0);
		// At the top when the first row's top has not scrolled above the list's top padding; an
		// empty list, with no child, also counts as at the top.
		return first == null || first.getTop() >= listView.getPaddingTop();
	}

	private void setHeaderHeight(int height) {
		// The cast holds because the constructor added the header with LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
		params.height = height;
		// Setting the params again requests a layout, so the new height shows.
		header.setLayoutParams(params);
	}
}
