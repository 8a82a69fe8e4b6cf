package com.zenravio.penglish.widget;

/**
 * 下拉刷新监听接口
 */
public interface PullRefreshListener {

	/**
	 * Called on the UI thread when the list is pulled past the header or refresh() is called.
	 * refreshType is PullToRefreshListView.REFRESH_PULL (3), 下拉后后台自动更新.
	 */
	public abstract void onRefreshRequested(int refreshType);
}
