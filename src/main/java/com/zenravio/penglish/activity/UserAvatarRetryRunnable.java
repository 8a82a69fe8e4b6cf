package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * The retry message to profileHandler has what = 0, as obtainMessage() returns it.
 */
final class UserAvatarRetryRunnable implements Runnable {
    final UserProfileHandler owner;

    UserAvatarRetryRunnable(final UserProfileHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = owner.activity.profileHandler.obtainMessage();
        owner.activity.profileHandler.sendMessage(msg);
    }
}
