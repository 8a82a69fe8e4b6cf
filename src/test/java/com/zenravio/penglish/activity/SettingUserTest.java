/*
 * Drives the accounts screen end to end: sessions for all four services are saved through
 * SocialAuth before the screen is built, so every row starts logged in. Each row's button is then
 * clicked to log it out, checking the button text, the row label and that the row's preferences
 * file is emptied, and the cookie store must be empty once all four are out. Finally the button of
 * the row holding the Renren session opens the Renren sign-in page, whose redirect yields a
 * callback intent that rebuilds the screen with the new session.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RenrenStandin;

/** J11: the accounts screen shows each session, logs each out, and a sign-in comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class SettingUserTest {

	/** Button and name of each row, in the screen's own pairing (see SettingUserActivity's fields). */
	private static final int[][] ROWS = { { R.id.setting_user_button_sina, R.id.setting_user_text_sina },
			{ R.id.setting_user_button_renren, R.id.setting_user_text_renren },
			{ R.id.setting_user_button_tencent, R.id.setting_user_text_tencent },
			{ R.id.setting_user_button_qzone, R.id.setting_user_text_qzone } };

	/**
	 * Reads a view's current text; the cast fails if the id is not a TextView.
	 */
	private static String text(SettingUserActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsFollowSessionsLogOutAndSignInReturns() {
		Application app = RuntimeEnvironment.getApplication();
		SocialAuth.saveWeiboSession(app, "wb-token", "3600", "42");
		SocialAuth.saveUserName(app, "Wei Bo");
		SocialAuth.saveTencentSession(app, "tq-token", "3600", "OPEN1", "Tom Li");
		SocialAuth.saveQzoneSession(app, "QQ Qiu", "qq-token", "OPENQ", "3600");
		SocialAuth.saveRenrenSession(app, "rr-token", "3600", "Ren Ren");
		// A cookie is set and checked first so the later assertFalse shows that logging out
		// cleared cookies, not that none existed.
		CookieManager.getInstance().setCookie("http://api.renren.standin:8181/", "sid=1");
		assertTrue(CookieManager.getInstance().hasCookies());

		// setup() runs the lifecycle through resume, so the rows are filled from the sessions
		// saved above.
		SettingUserActivity screen = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
		// Index i of names, labels and prefs belongs to ROWS[i]; as the screen pairs them, the
		// renren ids show the Tencent name and the qzone ids the Renren session, which is why the
		// sign-in below taps the qzone button.
		String[] names = { "Wei Bo", "Tom Li", "QQ Qiu", "Ren Ren" };
		String[] labels = { "新浪微博", "腾讯微博", "QQ空间", "人人网" };
		String[] prefs = { "sp_sp_sp", "sp_tenxun", "sp_kongjian", "sp_ren" };
		for (int i = 0; i < 4; i++) {
			assertEquals("注销", text(screen, ROWS[i][0]));
			assertEquals(names[i], text(screen, ROWS[i][1]));
			screen.findViewById(ROWS[i][0]).performClick();
			assertEquals("登录", text(screen, ROWS[i][0]));
			assertEquals(labels[i], text(screen, ROWS[i][1]));
			// An empty map means logout removed every key in the row's file, not only the token.
			assertTrue(app.getSharedPreferences(prefs[i], 0).getAll().isEmpty());
		}
		assertFalse(CookieManager.getInstance().hasCookies());

		// The server is started only for the sign-in part; the logout loop ran without it.
		BackendServer.start();
		screen.findViewById(R.id.setting_user_button_qzone).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(RenrenAuthActivity.class.getName(), intent.getComponent().getClassName());
		RenrenAuthActivity login = Robolectric.buildActivity(RenrenAuthActivity.class, intent).setup().get();
		WebView web = login.findViewById(R.id.rryb_web_view);
		// Feeds the page client a redirect with the token in its query; the page reads it and
		// finishes, which waitFor then awaits.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://ok.html/?access_token=rr-token-2&expires_in=3600", null);
		waitFor(login::isFinishing);
		Intent back = shadowOf(login).getNextStartedActivity();
		// The callback is matched through the manifest's filters rather than an explicit
		// component, so this shows the app would route it to the accounts screen.
		assertEquals(SettingUserActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
		SettingUserActivity again = Robolectric.buildActivity(SettingUserActivity.class, back).setup().get();
		assertEquals("注销", text(again, R.id.setting_user_button_qzone));
		// The shown name is the fixed prefix plus the uid RenrenStandin derives for the new token.
		assertEquals("人人用户" + RenrenStandin.uid("rr-token-2"), text(again, R.id.setting_user_text_qzone));
	}
}
