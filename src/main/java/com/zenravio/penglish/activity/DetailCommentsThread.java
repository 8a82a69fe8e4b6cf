/*
 * Background thread that fetches up to five comments for one article and stores the list in the
 * activity's itemHolders map under the article id. It then tells commentHandler which id and page
 * the result belongs to.
 */
package com.zenravio.penglish.activity;

import android.os.Looper;
import android.os.Message;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.auth.SocialAuth;

import java.util.HashMap;

final class DetailCommentsThread extends Thread {
    private final Article item;
    private final int index;
    final DetailActivity activity;

    DetailCommentsThread(DetailActivity detailactivity, Article article, int index) {
        super();
        activity = detailactivity;
        item = article;
        this.index = index;
    }

    @Override
    public final void run() {
        Looper.prepare();
        try {
            HashMap hashmap = activity.itemHolders;
            String key = String.valueOf(item.getId());
            String id = item.getId();
            String pageSize = "5";
			hashmap.put(key,
					WeiboApi.getComments(SocialAuth.restoreWeiboSession(activity), id, pageSize, null, null));
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        // The message is sent even when the fetch threw, and the holder entry is then left
        // untouched. obj carries the map key and arg1 the page index.
        Message message = activity.commentHandler.obtainMessage();
        message.obj = String.valueOf(item.getId());
        message.arg1 = index;
        activity.commentHandler.sendMessage(message);
    }
}
