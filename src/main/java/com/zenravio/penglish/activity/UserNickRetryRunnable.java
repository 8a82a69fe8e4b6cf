package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * Sends an empty message to qzoneNameHandler 200 ms after UserNickHandler finds no name.
 */
final class UserNickRetryRunnable implements Runnable {
    final UserNickHandler owner;

    UserNickRetryRunnable(final UserNickHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = owner.activity.qzoneNameHandler.obtainMessage();
        owner.activity.qzoneNameHandler.sendMessage(msg);
    }
}
