/*
 * Background thread started by CollectClickListener when an article already in the pocket store is
 * tapped. It sends request code "1303" with the account's user id, session key and a fresh
 * timestamp for the article's server id.
 */
package com.zenravio.penglish.adapter;

import android.os.Looper;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.util.HttpPinger;
import com.zenravio.penglish.util.TimestampFormatter;

import java.io.IOException;

final class CollectAddThread extends Thread {
	final CollectClickListener parent;
	private final Article article;
	CollectAddThread(CollectClickListener parent,Article article) {
		super();
		this.parent = parent;
		this.article = article;
	}

	public final void run() {
		Looper.prepare();
		String userId = parent.adapter.account.getUserId();
		String sessionKey = parent.adapter.account.getSessionKey();
		// 获取时间戳
		String timestamp = TimestampFormatter.currentTimestamp();
		try {
			HttpPinger.requestStatus("1303", userId, timestamp,
					sessionKey, article.getServerId());
		} catch (IOException e) {
			// A failed request is only logged. Nothing is retried, and the store change already
			// made by the listener stays.
			e.printStackTrace();
		}
	}

}
