package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * Sends an empty message to qzoneNameHandler; what stays 0 as obtainMessage() returns it.
 */
final class UserInfoRunnable implements Runnable {
    final SettingUserActivity activity;

    UserInfoRunnable(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.qzoneNameHandler.obtainMessage();
        activity.qzoneNameHandler.sendMessage(msg);
    }
}
