/*
 * Handler bound to SettingActivity that, for every message regardless of what or arguments, shows
 * the dialog from VersionUpdater.showLatestDialog.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import com.zenravio.penglish.util.VersionUpdater;

final class CacheCleanHandler extends Handler {
    final SettingActivity activity;

    CacheCleanHandler(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        VersionUpdater.showLatestDialog(activity);
    }
}
