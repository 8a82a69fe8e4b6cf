/*
 * Toggles the Tencent Weibo login on SettingUserActivity: with no stored session it opens
 * TUserLoginActivity with the Tencent auth URL and a penglish callback URI; otherwise it clears
 * tencentPrefs and shows the logged-out button and name.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

final class TencentLoginClickListener implements View.OnClickListener {
    final SettingUserActivity activity;

    TencentLoginClickListener(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // restoreTencentSession is checked on every click, so the same button logs in or out
        // depending on the stored session.
        if ((SocialAuth.restoreTencentSession(activity) == null)) {
            // 调用腾讯微博授权Activity
            Intent renIntent = new Intent();
            renIntent.putExtra("url", SocialAuth.buildTencentAuthUrl());
            // The callback URI names SettingUserActivity, the same value QqLogoutClickListener
            // passes.
            renIntent.putExtra("oauth_callback",
                    "penglish://SettingUserActivity");
            Log.e("腾讯的登入url>??", SocialAuth.buildTencentAuthUrl());
            renIntent.setClass(activity, TUserLoginActivity.class);
            activity.startActivity(renIntent);
        } else {
            // 取消腾讯微博授权
            activity.tencentPrefs.edit().clear().commit();
            Toast
                    .makeText(activity.getApplicationContext(), "注销成功",
                            Toast.LENGTH_SHORT).show();
            activity.tencentLoginButton.setTextColor(0xFF494949);
            activity.tencentLoginButton
                    .setBackgroundResource(R.drawable.user_login_button_small);
            activity.tencentLoginButton.setText("登录");
            activity.tencentNameText.setText("腾讯微博");
        }
    }
}
