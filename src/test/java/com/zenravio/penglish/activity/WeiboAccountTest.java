/*
 * Logs the Sina Weibo row in and out on the accounts screen. With no session the main button shows
 * the log-in label and starts UserLoginActivity with a callback URI naming the accounts screen;
 * once the sign-in WebView has loaded the auth URL, a redirect with a token and uid is fed to its
 * client. The callback intent rebuilds the accounts screen, which shows the log-out label and then
 * the name fetched for the uid. Clicking again clears the stored session and name and restores the
 * row, and one more click starts sign-in again.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** J11, Sina Weibo row: log in through the sign-in page's redirect, then log out. */
@RunWith(RobolectricTestRunner.class)
public class WeiboAccountTest {

	@Test
	public void loginThenLogout() {
		BackendServer.start();
		Context app = RuntimeEnvironment.getApplication();
		SettingUserActivity settings = Robolectric
				.buildActivity(SettingUserActivity.class, new Intent(app, SettingUserActivity.class)).setup().get();
		assertEquals("登录", settings.mainLoginButton.getText().toString());
		settings.mainLoginButton.performClick();
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals("penglish://SettingUserActivity", login.getStringExtra("oauth_callback"));

		UserLoginActivity loginActivity = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
		WebView webView = loginActivity.findViewById(R.id.loginWebView);
		// The redirect is sent only after the auth URL has loaded, keeping the order a real
		// sign-in follows.
		waitFor(() -> SocialAuth.buildWeiboAuthUrl().equals(shadowOf(webView).getLastLoadedUrl()));
		// remind_in has an empty value; the session must still be saved from the other pairs.
		shadowOf(webView).getWebViewClient().onPageStarted(webView,
				SocialAuth.weiboRedirectUri + "#access_token=T11&expires_in=3600&remind_in=&uid=1102", null);
		Intent callback = shadowOf(loginActivity).getNextStartedActivity();
		assertEquals(SettingUserActivity.class.getName(),
				app.getPackageManager().resolveActivity(callback, 0).activityInfo.name);

		SettingUserActivity back = Robolectric.buildActivity(SettingUserActivity.class, callback).setup().get();
		assertEquals("注销", back.mainLoginButton.getText().toString());
		// The name arrives asynchronously for uid 1102, so the test waits for "reader1102" rather
		// than checking at once.
		waitFor(() -> "reader1102".equals(back.mainNameText.getText().toString()));

		back.mainLoginButton.performClick();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertNull(SocialAuth.restoreWeiboSession(app));
		assertNull(SocialAuth.getUserName(app));
		assertEquals("登录", back.mainLoginButton.getText().toString());
		assertEquals("新浪微博", back.mainNameText.getText().toString());
		back.mainLoginButton.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}
}
