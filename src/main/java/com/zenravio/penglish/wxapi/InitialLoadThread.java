/*
 * Loads the first page of items off the main thread and then posts to firstLoadHandler even after
 * an exception, so the loading screen is always dismissed. It first waits for a session: while
 * activity.session is null, it sleeps a second and retries FirstItemLoader.firstCachedItem, for up
 * to ten tries. With a network, it builds the page URL from the session, parses the result into
 * activity.items and refreshes the id range. Without a network, it only sleeps two seconds.
 */
package com.zenravio.penglish.wxapi;

import android.os.Message;

import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

/**
 * 初始化加载工作线程
 */
final class InitialLoadThread extends Thread {

	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	InitialLoadThread(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		try {
			for(int cnt = 0; activity.session == null; cnt++){
				if(cnt < 10){
					Thread.sleep(1000L);
					activity.session = FirstItemLoader.firstCachedItem(activity);
				}
				else break;
			}
			if (NetworkUtil.isNetworkAvailable(activity)) {
				if(activity.session != null){
				String url = UrlBuilder.buildPagedUrl("1201", activity.session.getUserId(),
						TimestampFormatter.currentTimestamp(),
						activity.session.getSessionKey(), "0", "0", "20","10");
				activity.items = activity.parser.loadItems(activity,
						url,"");
				activity.updateIdRange();}
				else { activity.session = FirstItemLoader.firstCachedItem(activity);
				String url = UrlBuilder.buildPagedUrl("1201", activity.session.getUserId(),
						TimestampFormatter.currentTimestamp(),
						activity.session.getSessionKey(), "0", "0", "20","10");
				activity.items = activity.parser.loadItems(activity,
						url,"");
				activity.updateIdRange();}
			}else{
				Thread.sleep(2000L);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Message msg = activity.firstLoadHandler.obtainMessage();
		activity.firstLoadHandler.sendMessage(msg);
	}

}
