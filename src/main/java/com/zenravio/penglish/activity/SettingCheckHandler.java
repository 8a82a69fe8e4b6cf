/*
 * Handler that, for any message, shows the update dialog through the activity's util object,
 * passing the activity as context.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;

final class SettingCheckHandler extends Handler {
    final SettingActivity activity;

    SettingCheckHandler(final SettingActivity activity) {
        this.activity = activity;
    }

    // 检查更新完成后显示提示对话框
    @Override
    public final void handleMessage(final Message msg) {
        activity.util.showUpdateDialog(activity);
    }
}
