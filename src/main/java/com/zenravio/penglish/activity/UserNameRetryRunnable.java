package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * Sends an empty message to tencentNameHandler 200 ms after UserNameHandler finds no nick.
 */
final class UserNameRetryRunnable implements Runnable {
    final UserNameHandler owner;

    UserNameRetryRunnable(final UserNameHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = owner.activity.tencentNameHandler.obtainMessage();
        owner.activity.tencentNameHandler.sendMessage(msg);
    }
}
