/*
 * Toggles the Weibo login on SettingUserActivity: with no stored session it opens
 * UserLoginActivity with the auth URL and a penglish callback URI; with one, it clears
 * accountPrefs and resets the button and name text to the logged-out look.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

final class QqLogoutClickListener implements View.OnClickListener {
    final SettingUserActivity activity;

    QqLogoutClickListener(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The session is checked on each click, so the branch follows what restoreWeiboSession
        // finds at that moment.
        if ((SocialAuth.restoreWeiboSession(activity) == null)) {
            // 调用微博授权Activity
            Intent setIntent = new Intent();
            setIntent.putExtra("url", SocialAuth.buildWeiboAuthUrl());
            setIntent.putExtra("oauth_callback",
                    "penglish://SettingUserActivity");
            setIntent.setClass(activity, UserLoginActivity.class);
            activity.startActivity(setIntent);
        } else {
            // 取消微博授权
            activity.accountPrefs.edit().clear().commit();
            Toast
                    .makeText(activity.getApplicationContext(), "注销成功",
                            Toast.LENGTH_SHORT).show();
            // 0xFF494949 is an opaque dark grey, the same logged-out text color the Tencent button
            // uses.
            activity.mainLoginButton.setTextColor(0xFF494949);
            activity.mainLoginButton
                    .setBackgroundResource(R.drawable.user_login_button_small);
            activity.mainLoginButton.setText("登录");
            activity.mainNameText.setText("新浪微博");
        }
    }
}
