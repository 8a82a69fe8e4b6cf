/*
 * Handler that, on any message, tells the user the stored pictures were cleared and then closes
 * SettingActivity's clearCacheDialog.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CacheClearHandler extends Handler {
    final SettingActivity activity;

    CacheClearHandler(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        Toast.makeText(activity, "口袋里的图片已清空!", Toast.LENGTH_SHORT)
            .show();
        // clearCacheDialog must already be non-null when a message arrives.
        activity.clearCacheDialog.dismiss();
    }
}
