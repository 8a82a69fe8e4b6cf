/*
 * Toggles the QQ Zone login from a settings button. With no restored session it starts
 * KongJianLonginActivity, passing the auth URL and the callback URI as extras. Otherwise it clears
 * the stored prefs and resets the button and name label to their logged-out text and look.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

final class SettingUserAccountClickListener implements
		android.view.View.OnClickListener {
	
	final SettingUserActivity activity;
	
	SettingUserAccountClickListener(SettingUserActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// QQ空间：未登录时打开授权页，已登录时注销
		if (SocialAuth.restoreQzoneSession(activity) == null) {
			Intent intent = new Intent();

			intent.putExtra("url",
					SocialAuth.buildQqAuthUrl());
			intent.putExtra("oauth_callback",
					"penglish://SettingUserActivity");
			intent.setClass(activity, KongJianLonginActivity.class);
			activity.startActivity(intent);

		} else {
			// commit() writes the cleared prefs synchronously, before the toast and the button
			// reset below.
			activity.qzonePrefs
					.edit().clear().commit();

			Toast.makeText(activity.getApplicationContext(),
					"注销成功", Toast.LENGTH_SHORT).show();

			activity.qzoneLoginButton.setTextColor(0xFF494949);

			activity
					.qzoneLoginButton
					.setBackgroundResource(R.drawable.user_login_button_small);

			activity.qzoneLoginButton.setText("登录");

			activity.qzoneNameText.setText("QQ空间");
		}
	}
}
