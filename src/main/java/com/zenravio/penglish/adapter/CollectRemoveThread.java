/*
 * Background thread started by CollectClickListener when an article not yet in the store is
 * tapped. It sends request code "1302" for the article's server id, then saves the article in the
 * pocket store and broadcasts COLLECT_NOTIFYDATA so the pocket screen reloads.
 */
package com.zenravio.penglish.adapter;

import android.content.Intent;
import android.os.Looper;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.util.HttpPinger;
import com.zenravio.penglish.util.TimestampFormatter;

import java.io.IOException;

final class CollectRemoveThread extends Thread {
	final CollectClickListener parent;
	private final Article article;

	CollectRemoveThread(CollectClickListener parent,Article article) {
		super();
		this.parent = parent;
		this.article = article;
	}

	public void run() {
		Looper.prepare();
		String userId = parent.adapter.account.getUserId();
		String sessionKey = parent.adapter.account.getSessionKey();
		// 获取时间戳
		String timestamp = TimestampFormatter.currentTimestamp();
		// The insert and broadcast below run even when this request throws, so the article is
		// saved locally either way.
		try {
			HttpPinger.requestStatus("1302", userId, timestamp,
					sessionKey, article.getServerId());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 插入数据库
		parent.adapter.favoriteStore.insertCollect(article);
		// 设置收藏列表刷新
		Intent broadcastIntent = new Intent(
				"android.intent.action.COLLECT_NOTIFYDATA");
		broadcastIntent.putExtra("JumpToActivity", "CollectActivity");
		parent.adapter.context.sendBroadcast(broadcastIntent);

	}
}
