/*
 * On each broadcast it snapshots SocialAuth.counter and starts a RefreshMessageThread that sends
 * the value as arg1 to the home list's listRefreshHandler.
 */
package com.zenravio.penglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravio.penglish.auth.SocialAuth;

/** 把计数值转发给首页的广播接收器 */
final class RefreshBroadcastReceiver extends BroadcastReceiver {
    /**
     * Package-visible so RefreshMessageThread can reach the activity's listRefreshHandler.
     */
    final HomeListActivity activity;

    RefreshBroadcastReceiver(HomeListActivity homeListActivity) {
        this.activity = homeListActivity;
    }

    // 收到广播后通过线程通知首页
    public final void onReceive(Context context, Intent intent) {
        // Read here when the broadcast arrives, so the message carries the value at receipt, not
        // whatever the counter holds when the thread runs.
        int count = SocialAuth.counter;
        Thread thread = new RefreshMessageThread(this, count);
        thread.start();
    }
}
