/*
 * Background thread that asks WeiboApi for the next 20 home-timeline entries below the last held
 * item's id. It stores them in detailItems and then posts to loadMoreHandler.
 */
package com.zenravio.penglish.activity;

import android.os.Looper;
import android.os.Message;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.auth.SocialAuth;

final class DetailLoadMoreThread extends Thread {
    final DetailActivity activity;

    DetailLoadMoreThread(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        try {
			String pageSize = "20";
			long maxId;
			// maxId is one below the last item's id, so a last id of 1000 asks for entries up to
			// 999.
			maxId = Long.parseLong(((Article) (activity.items.get(activity.items.size() - 1))).getId()) - 1L;
			activity.detailItems = WeiboApi.getHomeTimeline(SocialAuth.restoreWeiboSession(activity),
					"1",
					pageSize,
					new StringBuilder(String.valueOf(maxId)).toString());
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        // The message is sent even if the fetch threw, leaving detailItems as it was.
        Message message = activity.loadMoreHandler.obtainMessage();
        activity.loadMoreHandler.sendMessage(message);
    }
}
