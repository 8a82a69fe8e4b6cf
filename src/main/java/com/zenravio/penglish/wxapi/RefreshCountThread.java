/*
 * Runs the pull-to-refresh check off the main thread in two steps. It first asks for the count of
 * new items relative to firstItemId, and only when that count is not zero fetches them into
 * newItems. It then posts to refreshHandler a second later, with arg1 telling whether the old list
 * is dropped. A reply of "js", a count of 0 or any exception leaves newItems null, which the
 * handler reports as nothing new.
 */
package com.zenravio.penglish.wxapi;

import android.os.Message;

import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.HttpUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

import org.json.JSONObject;

/**
 * 后台更新数据线程
 */
final class RefreshCountThread extends Thread {

	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	RefreshCountThread(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		// 1 when the old list is to be dropped; RefreshHandler drops it on the main thread.
		int dropOld = 0;
		// A cached session is loaded when none exists yet, since both request URLs below read its
		// user id and key.
		if (activity.session == null)
			activity.session = FirstItemLoader
					.firstCachedItem(activity);
		activity.newItems = null;
		try {
			/*
			 * 加载json数据
			 */
			String s = HttpUtil.fetchString(UrlBuilder.buildIdUrl("1204",
					activity.session.getUserId(),
					TimestampFormatter.currentTimestamp(),
					activity.session.getSessionKey(), activity.firstItemId,
					"10"));
			/*
			 * 返回内容为"js"时不更新
			 */
			if ((s.equals("js")) || s == "js") {
				activity.newItems = null;
			} else {
				/*
				 * 获取json数据的总数
				 */
				int newCount = new JSONObject(s).getInt("count");
				System.out.println("总数"+newCount);
				if (newCount == 0)
					activity.newItems = null;
				else {
					// 获取新的知识条目
					s = UrlBuilder.buildPagedUrl("1201", activity.session.getUserId(),
							TimestampFormatter.currentTimestamp(),
							activity.session.getSessionKey(), activity.firstItemId,
							"1", "20","10");
					activity.newItems = activity.parser.loadItems(activity, s,"");
					/*
					 * newCount达到20时，清空原有列表
					 */
					if (newCount >= 20)
						dropOld = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message message = activity.refreshHandler.obtainMessage(0, dropOld, 0);
		activity.refreshHandler.sendMessageDelayed(message, 1000);
	}


}
