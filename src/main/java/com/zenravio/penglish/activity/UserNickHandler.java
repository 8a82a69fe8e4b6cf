package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import com.zenravio.penglish.auth.SocialAuth;

/**
 * Shows the Qzone user name when one is stored; otherwise it messages qzoneNameHandler again
 * after 200 ms, with no retry limit.
 */
final class UserNickHandler extends Handler {
    final SettingUserActivity activity;

    UserNickHandler(final SettingUserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (SocialAuth.getQzoneUserName(activity) != null) {
            activity.qzoneNameText.setText(SocialAuth
                .getQzoneUserName(activity));
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new UserNickRetryRunnable(this), 200);

        }
    }
}
