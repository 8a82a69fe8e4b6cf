/*
 * UI-thread step after a publish: closes the progress dialog, shows a success toast, then finishes
 * the share activity reached through callback and click listener.
 */
package com.zenravio.penglish.activity;

import android.widget.Toast;

final class PublishFinishRunnable implements Runnable {
    final PublishShuoshuoCallback owner;

    PublishFinishRunnable(final PublishShuoshuoCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.owner.activity.getApplicationContext(), "分享成功",
            Toast.LENGTH_SHORT).show();
        owner.owner.activity.finish();
    }
}
