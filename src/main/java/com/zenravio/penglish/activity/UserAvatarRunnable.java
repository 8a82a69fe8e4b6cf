/*
 * Posts a message with what 1 to the activity's profileHandler, unlike the retry runnables, which
 * leave what at 0.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

final class UserAvatarRunnable implements Runnable {
    final SettingUserActivity activity;

    UserAvatarRunnable(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.profileHandler.obtainMessage();
        msg.what = 1;
        activity.profileHandler.sendMessage(msg);
    }
}
