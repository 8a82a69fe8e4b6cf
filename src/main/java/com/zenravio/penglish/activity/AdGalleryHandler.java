/*
 * Handler that moves the AdActivity gallery when a message with what 1 arrives; any other what is
 * ignored.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;

final class AdGalleryHandler extends Handler {
    final AdActivity activity;

    AdGalleryHandler(final AdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            // Example: arg1 2 selects position 2.
            activity.gallery.setSelection(msg.arg1);
            break;
        default:
            break;
        }
    }
}
