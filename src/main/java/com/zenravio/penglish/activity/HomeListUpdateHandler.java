/*
 * Completes a load-more request: it appends pendingItems to the end of items in order, refreshes
 * the adapter and toasts the count, or hides the load-more footer and toasts when nothing came
 * back. The loading flag is reset at the end in both cases.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;

/** 加载更多完成后，把新数据追加到列表末尾并更新UI */
final class HomeListUpdateHandler extends Handler {
    private HomeListActivity activity;

    HomeListUpdateHandler(HomeListActivity homeListActivity) {
        this.activity = homeListActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // 如果没有更新数据或者数据条目为0
        if (activity.pendingItems == null || activity.pendingItems.size() == 0) {
            activity.loadMoreText.setVisibility(View.GONE);// 隐藏底部按钮
            activity.loadMoreLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "无新知识，先消化口袋中的内容吧", 1000).show();
        } else {// 有新数据
            for (int i = 0; i < activity.pendingItems.size(); i++) {
                activity.items.add((Article) activity.pendingItems.get(i));
            }

            activity.updateRange();

            // The existing adapter is kept because items was extended in place, so notifying it is
            // enough to show the new rows.
            activity.adapter.notifyDataSetChanged();
            activity.loadMoreText.setVisibility(View.VISIBLE);
            activity.loadMoreLayout.setVisibility(View.GONE);
            Toast.makeText(activity,
                    String.format(activity.getResources().getString(R.string.new_count_notice), activity.pendingItems.size()), 1000).show();// 显示新条目数量
        }
        activity.loading = false;
    }
}
