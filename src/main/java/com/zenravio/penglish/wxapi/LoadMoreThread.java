/*
 * Requests a page keyed on lastItemId off the main thread and posts to loadMoreHandler one second
 * later. fetchedItems is cleared first, so a failed fetch leaves it null and the handler takes the
 * no-new-items path.
 */
package com.zenravio.penglish.wxapi;

import android.os.Message;

import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

/**
 * 后台读更多数据的线程
 */
final class LoadMoreThread extends Thread {

	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	LoadMoreThread(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.fetchedItems = null;
		try {
			String url = UrlBuilder.buildPagedUrl("1201", activity.session.getUserId(),
					TimestampFormatter.currentTimestamp(),
					activity.session.getSessionKey(), activity.lastItemId,
					"0", "20","10");
			activity.fetchedItems = activity.parser.loadItems(activity,
					url,"");
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		Message message = activity.loadMoreHandler.obtainMessage();
		activity.loadMoreHandler.sendMessageDelayed(message, 1000L);
	}
	
}
