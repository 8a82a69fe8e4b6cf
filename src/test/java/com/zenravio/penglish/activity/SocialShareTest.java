/*
 * Covers sharing an article to Renren, Tencent Weibo and QQ Zone. Each test builds a one-row list
 * with FavoriteListAdapter from article "102" served by BackendServer, waits until the row's
 * picture has replaced its loading image, then picks a share target from the popup grid by
 * position. The started intent opens that service's sign-in activity; a redirect URL carrying a
 * token is fed to its WebView client, the activity finishes and starts a callback intent that must
 * resolve to the share screen. That screen is built from the intent and its button posts, checked
 * through the service's records, log lines and the success toast.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.commons.renren.RenrenShareActivity;
import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.FavoriteListAdapter;
import com.zenravio.penglish.auth.SocialAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RenrenStandin;

/** J21-J23: share to Renren, Tencent Weibo and QQ Zone, each through its sign-in page first. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

	private Application app;
	/**
	 * The map BackendServer serves for article 102; its content and img_file keys feed both the
	 * list row and the assertions.
	 */
	private Map<String, Object> article;

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
		// External storage must read as mounted so the picture is cached under the KDYY folder
		// that cachedPicture() points at.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		article = BackendServer.start().article("102");
	}

	/** Shows the article in a list row (which caches its picture), taps the row's share button, then the target. */
	private Intent share(int position) {
		// A bare Activity hosts the list so the started intent can be read from its shadow.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		Article item = new Article();
		item.setId("102");
		item.setContent((String) article.get("content"));
		item.setImgFile((String) article.get("img_file"));
		item.setClickCount("0");
		List<Article> items = new ArrayList<>();
		items.add(item);
		ListView listView = new ListView(list);
		list.setContentView(listView);
		listView.setAdapter(new FavoriteListAdapter(list, listView, items, "HomeListActivity"));
		// Waits until the thumbnail's drawable is no longer the loading resource, so the picture
		// download has finished before sharing reads it.
		waitFor(() -> listView.getChildCount() > 0 && shadowOf(((ImageView) listView.getChildAt(0)
				.findViewById(R.id.favorite_thumbnail)).getDrawable()).getCreatedFromResId() != R.drawable.fav_loading);
		listView.getChildAt(0).findViewById(R.id.favarite_share).performClick();
		// The popup is reached through the application's shadow, since this method keeps no
		// reference to the adapter.
		AdapterView<?> grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.grid_share);
		// Positions 3, 4 and 5 pick Renren, Tencent and QQ Zone in the tests below; a null view is
		// passed.
		grid.performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	/** The page the sign-in WebView would start after the service's redirect. */
	private static void redirect(Activity login, int webViewId, String url) {
		WebView web = login.findViewById(webViewId);
		// The client is called directly, so no page is loaded; the activity must parse the token
		// from this URL alone.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
	}

	/** The callback intent, checked to open the given screen through the manifest. */
	private Intent callback(Activity login, Class<?> screen) {
		// Sign-in ends asynchronously, so the test waits for finish before reading the started
		// intent; resolving through the package manager checks the manifest's filter, not an
		// explicit component.
		waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(screen.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		return next;
	}

	private File cachedPicture() {
		// The cache file is named by the decimal hashCode of the image URL, so a URL hashing to
		// -12 is stored as KDYY/-12.
		return new File(Environment.getExternalStorageDirectory(), "KDYY/" + article.get("img_file").hashCode());
	}

	@Test
	public void renrenSignInThenPhotoUpload() {
		Intent intent = share(3);
		RenrenAuthActivity login = Robolectric.buildActivity(RenrenAuthActivity.class, intent).setup().get();
		redirect(login, R.id.rryb_web_view, "http://login.renren.com/mlogin/auth/ok.html?access_token=rr-token-1&expires_in=2592000");
		Intent next = callback(login, RenrenShareActivity.class);
		// The name is built from the uid RenrenStandin maps the token to, so the callback must
		// have saved the token by now.
		assertEquals("人人用户" + RenrenStandin.uid("rr-token-1"), SocialAuth.getRenrenUserName(app));

		RenrenShareActivity share = Robolectric.buildActivity(RenrenShareActivity.class, next).setup().get();
		// Waits for the preview so the upload that follows has its picture.
		waitFor(() -> share.findViewById(R.id.rr_share_image).getVisibility() == View.VISIBLE);
		// Counting uploads first lets the assertion pick this test's upload even when earlier ones
		// were recorded.
		int before = RenrenStandin.uploads().size();
		share.findViewById(R.id.rr_btn_share).performClick();
		waitFor(share::isFinishing);
		RenrenStandin.Upload upload = RenrenStandin.uploads().get(before);
		assertEquals(article.get("content"), upload.caption());
		assertEquals("leaf.png", upload.fileName());
		// The uploaded size must equal the cached file's length, tying the upload to that file.
		assertEquals(cachedPicture().length(), upload.size());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/** A callback whose pairs lack values reads no token and closes the sign-in page. */
	@Test
	public void renrenCallbackWithoutToken() {
		RenrenAuthActivity login = Robolectric.buildActivity(RenrenAuthActivity.class,
				share(3)).setup().get();
		redirect(login, R.id.rryb_web_view, "http://ok.html/?error&access_token=");
		// Checked at once, without waitFor, so the page must close within onPageStarted itself.
		assertTrue(login.isFinishing());
	}

	@Test
	public void tencentSignInThenAddPic() {
		Intent intent = share(4);
		TUserLoginActivity login = Robolectric.buildActivity(TUserLoginActivity.class, intent).setup().get();
		// Tencent returns its pairs in the fragment after '#'; nick is URL-encoded, so %20 must
		// decode to the space in "Tom Li".
		redirect(login, R.id.loading_web_webview,
				SocialAuth.tencentRedirectUri + "#access_token=tq-token-1&expires_in=604800&openid=OPEN1&nick=Tom%20Li");
		Intent next = callback(login, TShareActivity.class);
		assertEquals("tq-token-1", SocialAuth.restoreTencentSession(app));
		assertEquals("Tom Li", SocialAuth.getTencentNick(app));

		TShareActivity share = Robolectric.buildActivity(TShareActivity.class, next).setup().get();
		// Clearing the log first makes entry 0 under the TencentWeibo tag the add_pic line from
		// this share.
		ShadowLog.clear();
		share.findViewById(R.id.widget_share_pickbt).performClick();
		waitFor(share::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("TencentWeibo").get(0).msg
				.startsWith("add_pic " + cachedPicture().length() + " bytes"));
	}

	@Test
	public void qzoneSignInThenAddTopic() {
		Intent intent = share(5);
		KongJianLonginActivity login = Robolectric.buildActivity(KongJianLonginActivity.class, intent).setup().get();
		// The QQ Zone sign-in page must not let its WebView save passwords.
		assertFalse(((WebView) login.findViewById(R.id.recommend_view)).getSettings().getSavePassword());
		// The redirect has '?' right before '#', so the token must be read from the fragment
		// despite the empty query.
		redirect(login, R.id.recommend_view, SocialAuth.qqRedirectUri + "?#access_token=qq-token-1&expires_in=7776000");
		Intent next = callback(login, KongJianShareActivity.class);
		assertEquals("qq-token-1", SocialAuth.restoreQzoneSession(app));
		assertTrue(SocialAuth.getQzoneUserName(app).startsWith("QQ"));

		KongJianShareActivity share = Robolectric.buildActivity(KongJianShareActivity.class, next).setup().get();
		ShadowLog.clear();
		share.findViewById(R.id.qzone_clear_button).performClick();
		waitFor(share::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Entry 1 is the second TencentOpenAPI line after clearing; it must carry the article
		// content as the con field and the openid saved in sp_kongjian, tying the post to the
		// signed-in user.
		String posted = ShadowLog.getLogsForTag("TencentOpenAPI").get(1).msg;
		assertTrue(posted, posted.contains("\"con\":\"" + article.get("content") + "\"")
				&& posted.contains(app.getSharedPreferences("sp_kongjian", 0).getString("qzoneOpenId", null)));
	}
}
