/*
 * Broadcast receiver that makes the home list redraw from the data it already holds; it fetches
 * and changes no items itself.
 */
package com.zenravio.penglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 数据集更新接收器 */
final class DataChangeReceiver extends BroadcastReceiver {
    private HomeListActivity activity;

    DataChangeReceiver(HomeListActivity homeListActivity) {
        activity = homeListActivity;
    }

    // 通知列表刷新显示
    public final void onReceive(Context context, Intent intent) {
        // The adapter stays null until the list has been built, so a broadcast that arrives
        // earlier is ignored.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
