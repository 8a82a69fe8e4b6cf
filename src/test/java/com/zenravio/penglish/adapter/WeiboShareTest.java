/*
 * Drives share targets from the home list's first row against BackendServer and WeiboStandin.
 * Position 0 with no Weibo session starts sign-in with a callback naming ShareActivity; after the
 * redirect the session is valid, the user name is fetched, and the callback intent opens
 * ShareActivity with the article text and its downloaded picture. There the send button rejects
 * blank and over-long text, the clear button empties the box after confirmation, and a valid post
 * reaches WeiboStandin with the picture and is recorded on the server. Positions 6 and 7 send the
 * text by SMS and copy it to the clipboard with a vibration.
 */
package com.zenravio.penglish.adapter;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.TestSupport;
import com.zenravio.penglish.activity.HomeListActivity;
import com.zenravio.penglish.activity.ShareActivity;
import com.zenravio.penglish.activity.UserLoginActivity;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.model.AppConstants;
import com.zenravio.penglish.widget.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.BackendServer.ShareRecord;
import standin.WeiboStandin;

/** J19 and J24: the share popup's Sina Weibo (login, then post), SMS and copy targets. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private BackendServer server;

	@Before
	public void storeUser() {
		server = BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// User id 100001 is the one the share records below are checked against.
		TestSupport.storeUser("100001");
	}

	@Test
	public void weiboLoginThenPostWithPicture() throws Exception {
		HomeListActivity home = Robolectric.buildActivity(HomeListActivity.class, new Intent(app, HomeListActivity.class))
				.setup().get();
		// Position 0 is the Sina Weibo target; with no saved session it opens sign-in instead of
		// ShareActivity.
		FavoriteListAdapter adapter = clickShareItem(home, 0);
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("penglish://ShareActivity", login.getStringExtra("oauth_callback"));

		UserLoginActivity loginActivity = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
		WebView webView = loginActivity.findViewById(R.id.loginWebView);
		waitFor(() -> SocialAuth.buildWeiboAuthUrl().equals(shadowOf(webView).getLastLoadedUrl()));
		shadowOf(webView).getWebViewClient().onPageStarted(webView,
				SocialAuth.weiboRedirectUri + "#access_token=T19&expires_in=3600&uid=1901", null);
		// The session is checked at once after onPageStarted, while the user name comes later from
		// a request, hence the wait.
		assertTrue(SocialAuth.isWeiboSessionValid(app));
		waitFor(() -> "reader1901".equals(SocialAuth.getUserName(app)));
		Intent callback = shadowOf(loginActivity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(),
				app.getPackageManager().resolveActivity(callback, 0).activityInfo.name);
		assertTrue(loginActivity.isFinishing());

		// The article's text and picture; the picture is fetched into the /KDYY/ cache.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, callback).setup().get();
		String text = ((Article) adapter.getItem(0)).getContent();
		EditText content = share.findViewById(R.id.share_text_content);
		assertEquals(text, content.getText().toString());
		// AppConstants.imagePath names the file the share screen fetches the picture into.
		File picture = new File(AppConstants.imagePath);
		waitFor(() -> share.findViewById(R.id.share_image_icon).getVisibility() == View.VISIBLE);
		assertTrue(picture.isFile());

		View send = share.findViewById(R.id.widget_share_pickbt);
		int before = WeiboStandin.instance().statuses().size();
		// Text of only spaces must count as empty.
		content.setText("  ");
		send.performClick();
		assertEquals("说点什么吧，亲", ShadowToast.getTextOfLatestToast());
		content.setText("好".repeat(141));
		// 141 characters leave 140 - 141 = -1, so the limit is 140; the counter pads the number
		// with two spaces.
		assertEquals("  -1", ((TextView) share.findViewById(R.id.share_text_count)).getText().toString());
		send.performClick();
		assertEquals("字数超出限制了", ShadowToast.getTextOfLatestToast());
		// Neither rejected click posted anything.
		assertEquals(before, WeiboStandin.instance().statuses().size());
		share.findViewById(R.id.share_button_issue).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work so the clear started by the positive button has happened
		// before the box is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", content.getText().toString());

		content.setText("Practice today " + text);
		send.performClick();
		waitFor(share::isFinishing);
		assertEquals(app.getString(R.string.tips_share_success), ShadowToast.getTextOfLatestToast());
		WeiboStandin.Status posted = WeiboStandin.instance().statuses().get(before);
		assertEquals("Practice today " + text, posted.text());
		// The posted bytes must be exactly the fetched file.
		assertArrayEquals(Files.readAllBytes(picture.toPath()), posted.picture());
		assertEquals("reader1901", "reader" + posted.uid());
		// The record holds "1208", the user id, the article id and "1" for Weibo; the SMS case
		// below records "2".
		waitFor(() -> server.shareRecords().contains(new ShareRecord("1208", "100001", AppConstants.articleId, "1")));
	}

	@Test
	public void smsAndCopy() {
		HomeListActivity home = Robolectric.buildActivity(HomeListActivity.class, new Intent(app, HomeListActivity.class))
				.setup().get();
		FavoriteListAdapter adapter = clickShareItem(home, 6);
		Article item = (Article) adapter.getItem(0);
		Intent sms = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// The SMS screen is opened by action and type with the text in sms_body, not by component.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(item.getContent(), sms.getStringExtra("sms_body"));
		waitFor(() -> server.shareRecords().contains(new ShareRecord("1208", "100001", item.getId(), "2")));

		clickShareItem(home, 7);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(item.getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The exact pattern array is asserted, so any change to the copy's vibration breaks this
		// check.
		assertArrayEquals(new long[] { 100, 50, 0, 0 },
				shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		assertEquals("复制文字成功!", ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the Latest list, taps the first row's share button and then the popup's target. */
	private FavoriteListAdapter clickShareItem(Activity home, int position) {
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.refresh_list_view)).getListView();
		// The list's adapter is wrapped in HeaderViewListAdapter; waiting until the wrapped one is
		// FavoriteListAdapter means the Latest list has been loaded.
		waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof FavoriteListAdapter);
		FavoriteListAdapter adapter = (FavoriteListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Takes the first child with a share button, skipping rows without one; if none has it,
		// row stays null and the click throws.
		View row = null;
		for (int i = 0; row == null && i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.favarite_share) != null)
				row = list.getChildAt(i);
		row.findViewById(R.id.favarite_share).performClick();
		GridView grid = adapter.popupWindow.getContentView().findViewById(R.id.grid_share);
		// The grid's own view for the position is passed, not null.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return adapter;
	}
}
