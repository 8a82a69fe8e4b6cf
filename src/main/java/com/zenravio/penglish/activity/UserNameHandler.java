package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import com.zenravio.penglish.auth.SocialAuth;

/**
 * Shows the Tencent nick when one is stored; otherwise it messages tencentNameHandler again after
 * 200 ms, with no retry limit.
 */
final class UserNameHandler extends Handler {
    final SettingUserActivity activity;

    UserNameHandler(final SettingUserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (SocialAuth.getTencentNick(activity) != null) {
            activity.tencentNameText.setText(SocialAuth.getTencentNick(activity));
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new UserNameRetryRunnable(this), 200);
        }
    }
}
