/*
 * Back button listener that finishes SettingMessagePushActivity; the push listeners commit their
 * choices to prefs as each change is made.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class PushBackClickListener implements View.OnClickListener {
    final SettingMessagePushActivity activity;

    PushBackClickListener(final SettingMessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
