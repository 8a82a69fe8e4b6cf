/*
 * UI-thread step for the other publish outcome: closes the progress dialog and shows the same
 * success toast, but leaves the share activity open.
 */
package com.zenravio.penglish.activity;

import android.widget.Toast;

final class PublishToastRunnable implements Runnable {
    final PublishShuoshuoCallback owner;

    PublishToastRunnable(final PublishShuoshuoCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.owner.activity.getApplicationContext(), "分享成功",
            Toast.LENGTH_SHORT).show();
    }
}
