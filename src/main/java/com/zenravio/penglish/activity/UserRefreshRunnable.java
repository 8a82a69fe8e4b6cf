package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * Sends an empty message to tencentNameHandler; what stays 0 as obtainMessage() returns it.
 */
final class UserRefreshRunnable implements Runnable {
    final SettingUserActivity activity;

    UserRefreshRunnable(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.tencentNameHandler.obtainMessage();
        activity.tencentNameHandler.sendMessage(msg);
    }
}
