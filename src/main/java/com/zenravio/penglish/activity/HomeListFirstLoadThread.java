/*
 * Background thread for the home list's first load: it waits for cached user data, fetches the
 * first page of items when a network is available, and then posts an empty message to
 * firstLoadHandler. It writes dataManager and items directly on the activity and calls
 * updateRange, so the handler must read them only after this message arrives.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

/** 首页第一次加载的线程 */
final class HomeListFirstLoadThread extends Thread {

    private HomeListActivity activity;

    HomeListFirstLoadThread(HomeListActivity homeListActivity) {
        this.activity = homeListActivity;
    }

    /**
     * Whatever happens, the thread ends by posting to firstLoadHandler, even after an exception or
     * with no network.
     */
    public final void run() {
        try {
            int i = 0;
            // Polls at most ten times, one second apart: i runs 0 to 9 before i++ < 10 fails, so
            // the wait is about ten seconds at most, and no wait at all if dataManager is already
            // set.
            while ((activity.dataManager == null) && (i++ < 10)) {// 如果没有用户实体，且未超时，则不断查找（最多循环10次，每次1秒）
                Thread.sleep(1000);
                activity.dataManager = FirstItemLoader.firstCachedItem(activity);
            }

            // 有网络情况
            if (NetworkUtil.isNetworkAvailable(activity)) {
                if (activity.dataManager != null) {// 有用户信息
                    String url = UrlBuilder.buildPagedUrl("1201", activity.dataManager.getUserId(),
                            TimestampFormatter.currentTimestamp(), activity.dataManager.getSessionKey(), "0", "0", "20", "10");
                    // loadItems replaces items as a whole list, and updateRange is called right
                    // after so it sees the newly loaded items.
                    activity.items = JsonParser.loadItems(activity, url, "");
                    activity.updateRange();
                } else {// 如果没查到用户信息
                    activity.dataManager = FirstItemLoader.firstCachedItem(activity); // 再次尝试查询用户信息
                    String url = UrlBuilder.buildPagedUrl("1201", activity.dataManager.getUserId(),
                            TimestampFormatter.currentTimestamp(), activity.dataManager.getSessionKey(), "0", "0", "20", "10");
                    activity.items = JsonParser.loadItems(activity, url, "");
                    activity.updateRange();
                }
            } else {
                // With no network nothing is fetched and items is left as it was; the thread still
                // pauses two seconds before it signals.
                Thread.sleep(2000);// 如果无网络，等待2秒
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = activity.firstLoadHandler.obtainMessage();
        activity.firstLoadHandler.sendMessage(message);
    }
}
