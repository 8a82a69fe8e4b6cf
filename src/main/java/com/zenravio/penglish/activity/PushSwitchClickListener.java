/*
 * Toggles push on or off, keeping the pushOn field, the ison_off preference, the switch image, the
 * overlay and whether the time list is enabled in step.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import com.zenravio.penglish.R;

final class PushSwitchClickListener implements View.OnClickListener {
    final SettingMessagePushActivity activity;

    PushSwitchClickListener(final SettingMessagePushActivity activity) {
        this.activity = activity;
    }

    // 推送开关的点击事件
    @Override
    public final void onClick(final View v) {
        // pushOn decides the direction, so it must match what is on screen; each branch flips it
        // as its last step.
        if (activity.pushOn) {
            activity.pushSwitchImage.setBackgroundResource(R.drawable.slide_close);
            activity.prefs.edit().putBoolean("ison_off", false).commit();
            activity.offImage.setVisibility(View.VISIBLE);
            activity.timeList.setEnabled(false);
            activity.pushOn = false;
        } else {
            activity.pushSwitchImage.setBackgroundResource(R.drawable.slide_open);
            activity.timeList.setEnabled(true);
            // A new item listener is attached every time push is turned on.
            activity.timeList.setOnItemClickListener(new PushItemClickListener(
                activity));
            activity.offImage.setVisibility(View.GONE);
            activity.prefs.edit().putBoolean("ison_off", true).commit();
            activity.pushOn = true;
        }
    }
}
