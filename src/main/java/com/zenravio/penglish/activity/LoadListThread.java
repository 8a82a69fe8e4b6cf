/*
 * Background fetch for load-more: it requests the page after lastId, stores the result in
 * pendingItems and always posts a message to loadMoreHandler one second later.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

/** 加载更多数据的线程 */
final class LoadListThread extends Thread {
    private HomeListActivity activity;

    LoadListThread(HomeListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Cleared first, so a failed request or an exception leaves pendingItems null rather than
        // holding the previous page.
        activity.pendingItems = null;
        try {
            // 从最后一条开始加载更多
            String url = UrlBuilder.buildPagedUrl("1201", activity.dataManager.getUserId(),
                    TimestampFormatter.currentTimestamp(), activity.dataManager.getSessionKey(), activity.lastId, "0", "20", "10");
            activity.pendingItems = JsonParser.loadItems(activity, url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = activity.loadMoreHandler.obtainMessage();
        activity.loadMoreHandler.sendMessageDelayed(message, 1000);
    }
}
