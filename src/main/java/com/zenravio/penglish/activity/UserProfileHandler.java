/*
 * Fills in account names on SettingUserActivity once they are stored, polling every 200 ms until
 * they appear. Each pass reads SocialAuth afresh, and each retry is posted through a new Handler
 * created on the current thread.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import com.zenravio.penglish.auth.SocialAuth;

/**
 * what 0 fills mainNameText from getUserName, and any other what fills renrenNameText from
 * getRenrenUserName; while a name is null, each branch retries after 200 ms.
 */
final class UserProfileHandler extends Handler {
    final SettingUserActivity activity;

    UserProfileHandler(final SettingUserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // UserAvatarRunnable sends what 1, which lands in the else branch.
        if (msg.what == 0) {
            if (SocialAuth.getUserName(activity) != null) {
                activity.mainNameText
                    .setText(SocialAuth.getUserName(activity));
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new UserAvatarRetryRunnable(this), 200);
            }
        } else {
            if (SocialAuth.getRenrenUserName(activity) != null) {
                activity.renrenNameText.setText(SocialAuth
                    .getRenrenUserName(activity));
            } else {
                // UserProfileRetryRunnable sends what 0, so after a miss here the next pass checks
                // getUserName, not getRenrenUserName.
                Handler handler = new Handler();
                handler.postDelayed(new UserProfileRetryRunnable(this), 200);
            }
        }
    }
}
