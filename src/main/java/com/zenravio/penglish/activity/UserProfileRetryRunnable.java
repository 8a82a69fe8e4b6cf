package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * Sends a message with what = 0 to profileHandler 200 ms after a name was found missing.
 */
final class UserProfileRetryRunnable implements Runnable {
    final UserProfileHandler owner;

    UserProfileRetryRunnable(final UserProfileHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = owner.activity.profileHandler.obtainMessage();
        owner.activity.profileHandler.sendMessage(msg);
    }
}
