/*
 * Background check for new items on pull-to-refresh: it asks the server how many items are newer
 * than firstId and, if any, fetches them into cachedItems, then always posts to pullRefreshHandler
 * one second later. cachedItems ends null whenever there is nothing new, the reply is js or the
 * request fails.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.HttpUtil;
import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

import org.json.JSONObject;

/** 查询首页新条目数并加载新条目的线程 */
final class LoadMoreCountThread extends Thread {
    private HomeListActivity activity;

    LoadMoreCountThread(HomeListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (activity.dataManager == null) {
            activity.dataManager = FirstItemLoader.firstCachedItem(activity);
        }
        // Cleared before the request so a failure leaves null, not stale items from an earlier
        // refresh.
        activity.cachedItems = null;
        try {
            String url = UrlBuilder.buildIdUrl("1204", activity.dataManager.getUserId(),
                    TimestampFormatter.currentTimestamp(), activity.dataManager.getSessionKey(), activity.firstId, "10");
            String content = HttpUtil.fetchString(url);// 获取页面字符串，可能是JSON，可能是"js"
            // A reply of exactly js carries no JSON and is treated as no new items.
            if (!content.equals("js") && content != "js") {
                JSONObject json = new JSONObject(content);
                int count = json.getInt("count"); // 获取新条目数
                System.out.println("总数" + count);
                if (count == 0) {
                    activity.cachedItems = null;
                } else {
                    String url2 = UrlBuilder.buildPagedUrl("1201", activity.dataManager.getUserId(),
                            TimestampFormatter.currentTimestamp(), activity.dataManager.getSessionKey(), activity.firstId, "1", "20",
                            "10");// 获取新条目的地址
                    activity.cachedItems = JsonParser.loadItems(activity, url2, "");// 解析出新的Item集合
                    // A count of 25 fetches a page and also nulls the current items list; a count
                    // of 5 fetches a page and keeps items.
                    if (count >= 20) {// 新条目达到20条时，清空原有列表
                        activity.items = null;
                    }
                }
            } else {
                activity.cachedItems = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = activity.pullRefreshHandler.obtainMessage();
        activity.pullRefreshHandler.sendMessageDelayed(msg, 1000);
    }
}
