/*
 * Keeps the share activity only so a click can close it; any typed text is discarded with the
 * screen, and nothing is sent.
 */
package com.zenravio.commons.renren;

import android.view.View;

/**
 * Back button of the Renren share screen; System.gc() is only a request, and finish() runs either
 * way.
 */
final class BackClickListener implements View.OnClickListener {
    final RenrenShareActivity activity;

    BackClickListener(RenrenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        System.gc();
        activity.finish();
    }
}
