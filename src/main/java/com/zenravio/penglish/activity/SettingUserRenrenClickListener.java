/*
 * Toggles the Renren login from a settings button. With no access token it opens
 * RenrenAuthActivity with the login URL and the callback URI. Otherwise it clears the Renren
 * prefs, wipes the WebView cookies and resets the button and name label to their logged-out state.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.UrlBuilder;

final class SettingUserRenrenClickListener implements
		android.view.View.OnClickListener {
	final SettingUserActivity activity;

	SettingUserRenrenClickListener(SettingUserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (SocialAuth.getRenrenAccessToken(activity) == null) {
			Intent intent = new Intent();
			intent.putExtra("oauth_url", UrlBuilder.loginUrl());
			intent.putExtra("oauth_callback",
					"penglish://SettingUserActivity");
			intent.setClass(activity, RenrenAuthActivity.class);
			activity.startActivity(intent);
		} else {
			// 注销时清除cookie
			activity.renPrefs.edit().clear().commit();
			// Creates the CookieSyncManager singleton, which older Android versions need before
			// CookieManager can change cookies.
			CookieSyncManager.createInstance(activity);
			CookieManager cookieManager = CookieManager.getInstance();

			// The removals run only when a cookie exists: session cookies first, then all, then
			// expired ones, so no web-view cookie outlives the logout.
			if (cookieManager.hasCookies()) {
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				cookieManager.removeExpiredCookie();
			}

			Toast.makeText(activity.getApplicationContext(),
					"注销成功", Toast.LENGTH_SHORT).show();
			activity.renrenLoginButton.setTextColor(0xFF494949);
			activity.renrenLoginButton
					.setBackgroundResource(R.drawable.user_login_button_small);
			activity.renrenLoginButton.setText("登录");
			activity.renrenNameText.setText("人人网");
		}
	}
}
