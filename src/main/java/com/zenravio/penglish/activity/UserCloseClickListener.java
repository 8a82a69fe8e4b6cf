/*
 * Close button for SettingUserActivity: requests garbage collection, then finishes the activity;
 * the gc call is only a hint.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class UserCloseClickListener implements View.OnClickListener {
    final SettingUserActivity activity;

    UserCloseClickListener(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        System.gc();
        activity.finish();
    }
}
