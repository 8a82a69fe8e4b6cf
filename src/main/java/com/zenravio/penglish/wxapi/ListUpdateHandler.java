/*
 * Replaces the activity's items with SocialAuth.cachedList when their sizes differ, then scrolls
 * the list to the position in arg1 either way.
 */
package com.zenravio.penglish.wxapi;

import android.os.Handler;
import android.os.Message;

import com.zenravio.penglish.auth.SocialAuth;

/**
 * 用全局缓存的列表更新items
 */
final class ListUpdateHandler extends Handler{
	/**
	 * 	主activity
	 */
	final WX_HomeListActivity activity;

	ListUpdateHandler(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		if(activity.items.size() !=
			SocialAuth.cachedList.size())	{
			activity.items = SocialAuth.cachedList;
			activity.updateIdRange();
			activity.adapter.notifyDataSetChanged();
		}
		activity.listView.setSelection(message.arg1);
	}

}
