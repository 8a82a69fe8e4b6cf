/*
 * Handles the completion message of a pull-to-refresh fetch: it collapses the refresh header,
 * shows and stores the refresh time, then merges cachedItems, the newly fetched items, into the
 * front of items. In both merge cases a new FavoriteListAdapter is built and set on the list, and
 * SocialAuth.cachedList is pointed at the merged list. The refresh button is made clickable again
 * at the end whatever the outcome.
 */
package com.zenravio.penglish.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.FavoriteListAdapter;
import com.zenravio.penglish.auth.SocialAuth;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 下拉刷新完成后，把新获取的条目插入列表顶部 */
final class HomeListRefreshHandler2 extends Handler {
    private HomeListActivity activity;

    HomeListRefreshHandler2(HomeListActivity homeListActivity) {
        this.activity = homeListActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.refreshView.onRefreshComplete();// 下拉自动刷新的头部标签收起
        onRefreshComplete();// 显示并记录刷新时间

        // 如果有新条目
        if (activity.cachedItems != null && activity.cachedItems.size() != 0) {
            // 如果原来有item，新增的插在前面
            if (activity.items != null && activity.items.size() != 0) {
                // Walking cachedItems from last to first while inserting at index 0 keeps their
                // order: with new [A, B] and old [X], B goes in first giving [B, X], then A giving
                // [A, B, X].
                for (int i = activity.cachedItems.size() - 1; i >= 0; i--) {
                    activity.items.add(0, (Article) activity.cachedItems.get(i));
                }
                activity.adapter = new FavoriteListAdapter(activity, activity.listView, activity.items, "HomeListActivity");
                activity.listView.setAdapter(activity.adapter);
            } else {// 如果原来集合为空
                // LoadMoreCountThread sets items to null when 20 or more new items arrive, so that
                // case lands here; items becomes the same list object as cachedItems, not a copy.
                activity.items = activity.cachedItems;
                activity.adapter = new FavoriteListAdapter(activity, activity.listView, activity.items, "HomeListActivity");
                activity.listView.setAdapter(activity.adapter);
            }

            activity.updateRange();
            SocialAuth.cachedList = activity.items;// 详情页从这里翻页

            // The number shown is the count of new items, filled into the new_count_notice string
            // with String.format.
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.new_count_notice), activity.cachedItems.size()), 1000)
                    .show();
        } else {// 无新条目
            Toast.makeText(activity, "无新知识，先消化口袋中的内容吧", 1000).show();
        }
        activity.refreshButton.setClickable(true);// 使刷新按钮生效
    }

    /** 显示并记录刷新时间 */
    private void onRefreshComplete() {
        /** 短日期格式，用于标题栏显示 */
        SimpleDateFormat formatCH = new SimpleDateFormat(" MM-dd HH:mm");

        /** 完整日期格式 */
        SimpleDateFormat formatEN = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");

        activity.titleText.setText("更新于:" + formatCH.format(new Date()));// 设置标题栏下拉按钮时显示的日期
        SharedPreferences preferences = activity.getSharedPreferences("updatetime", Context.MODE_PRIVATE);// 记录刷新时间
        // commit() writes the preferences synchronously on this thread; each stamp comes from its
        // own new Date() call.
        preferences.edit().putString("refreshtime", formatCH.format(new Date()))// 短格式,用于标题栏显示
                .putString("refresh_push", formatEN.format(new Date())).commit();// 完整格式的刷新时间
    }
}
