/*
 * Runs the WeChat entry flow under Robolectric against a local BackendServer. WXEntryActivity
 * reads a WeChat intent and either hands a content request on to WX_HomeListActivity or shows a
 * toast for a response. The list answers WeChat through the stubbed API, which keeps the last
 * request or response in the static f.sent. Each test first mounts external storage, clears
 * f.sent, starts the server and stores user 100001. Background loaders are awaited by polling
 * until their thread class is gone, and then the main looper is moved on so delayed handler posts
 * run.
 */
package com.zenravio.penglish.wxapi;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** J25: WeChat asks for content; the list opens, and a row's share answers WeChat and closes it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

	/**
	 * Ids of the articles this test added to the server, newest first; removeAdded deletes each
	 * one after the test.
	 */
	private final List<String> added = new ArrayList<>();

	@After
	public void removeAdded() {
		added.forEach(BackendServer::removeArticle);
	}

	@Before
	public void storeUser() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// f.sent is static and shared by every test, so it is cleared here; otherwise the answer
		// read in the first test could be one left over from an earlier test.
		f.sent = null;
		BackendServer.start();
		TestSupport.storeUser("100001");
	}

	@Test
	public void requestOpensListAndRowShareAnswersWeChat() {
		Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		// Command type 3 is the one the WeChat API reads as a content request (d); any other type
		// is handed over as a response.
		fromWeChat.putExtra("wx_command_type", 3);
		fromWeChat.putExtra("wx_transaction", "tx42");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
		Intent open = shadowOf(entry).getNextStartedActivity();
		// The entry screen only forwards the request: it starts the list with the same transaction
		// and finishes itself.
		assertEquals(WX_HomeListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("tx42", open.getStringExtra("wx_transaction"));
		assertTrue(entry.isFinishing());

		ActivityController<WX_HomeListActivity> shown = Robolectric.buildActivity(WX_HomeListActivity.class, open).setup();
		WX_HomeListActivity list = shown.get();
		waitFor(() -> list.adapter != null);
		// The first page holds the server's twenty newest articles, in the server's order.
		assertEquals(BackendServer.start().articleIds().subList(0, 20), ids(list));

		// The row's thumbnail shows once the list has put its picture in the cache.
		View row = list.listView.getChildAt(0);
		waitFor(() -> ((ImageView) row.findViewById(R.id.item_image_view_thumb)).getDrawable() instanceof BitmapDrawable);
		// Clicking the subtitle of row 0 shares that article, which sends WeChat an answer.
		row.findViewById(R.id.item_image_view_subtitle).performClick();
		e answer = (e) f.sent;
		// The answer must carry the request's transaction (c_2) so that WeChat can tie it to
		// "tx42".
		assertEquals("tx42", answer.c_2);
		Article first = (Article) list.items.get(0);
		// The app caches each picture on external storage under KDYY, named by the hashCode of its
		// image URL.
		Bitmap cached = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/KDYY/" + first.getImageUrl().hashCode());
		byte[] image = answer.d.mediaObject.imageData;
		// The shared image is 20 pixels wider than the cached picture, and its thumbnail is 150
		// pixels high.
		assertEquals(cached.getWidth() + 20, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
		assertEquals(150, BitmapFactory.decodeByteArray(answer.d.thumbData, 0, answer.d.thumbData.length).getHeight());
		waitFor(() -> list.isFinishing());
		// Destroyed as Android destroys a finished screen, it leaves no receiver behind.
		shown.pause().stop().destroy();
		// Destroying the list must unregister both of its broadcast receivers, "finish" and
		// "intentToCategorySet".
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("finish")));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("intentToCategorySet")));
	}

	@Test
	public void refreshAddsNewerAndLoadMoreAddsOlder() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WX_HomeListActivity.class);
		// The list is opened directly, with a content request type and no transaction.
		open.putExtra("wx_command_type", 3);
		WX_HomeListActivity list = openList(open);
		// Twenty new items replace the list, also when a load-more ends in the refresh's one-second delay.
		for (int i = 0; i < 20; i++)
			added.add(0, BackendServer.addArticle("Practice makes perfect. 熟能生巧。"));
		list.loadMoreHint.performClick();
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(LoadMoreThread.class::isInstance));
		list.findViewById(R.id.base_right).performClick();
		settle(RefreshCountThread.class);
		assertEquals(added, ids(list));

		String newest = BackendServer.addArticle("Every cloud has a silver lining. 黑暗中总有一线光明。");

		list.findViewById(R.id.base_right).performClick();
		settle(RefreshCountThread.class);
		// One newer article on top of the twenty gives 21 items.
		assertEquals(21, list.items.size());
		assertEquals(newest, ids(list).get(0));

		list.loadMoreHint.performClick();
		settle(LoadMoreThread.class);
		List<String> all = BackendServer.start().articleIds();
		// Load-more appends up to twenty older articles: 21 + 20 = 41, or fewer when the server
		// has less.
		assertEquals(all.subList(0, Math.min(41, all.size())), ids(list));
	}

	@Test
	public void responsesShowTheirStrings() {
		// Response codes -2 (cancelled), -4 (denied) and 0 (success), each paired with its toast
		// text and with whether the entry screen closes.
		int[] codes = { -2, -4, 0 };
		String[] texts = { "分享已取消", "分享被拒绝", "分享成功" };
		// Only a denied share (-4) leaves the entry screen open.
		boolean[] closes = { true, false, true };
		for (int i = 0; i < codes.length; i++) {
			Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
			answer.putExtra("wx_command_type", 2);
			answer.putExtra("wx_errcode", codes[i]);
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
			assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(closes[i], entry.isFinishing());
		}
	}

	private static WX_HomeListActivity openList(Intent open) {
		WX_HomeListActivity list = Robolectric.buildActivity(WX_HomeListActivity.class, open).setup().get();
		waitFor(() -> list.adapter != null);
		return list;
	}

	private static List<String> ids(WX_HomeListActivity list) {
		// items is untyped here, so each element is cast to Article to read its id.
		return ((List<?>) list.items).stream().map(a -> ((Article) a).getId()).toList();
	}

	/** Waits for the worker to end, then for its handler's one-second delay. */
	private static void settle(Class<? extends Thread> worker) {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(worker::isInstance));
		// Advances the main looper's clock by one second, which runs the handler's delayed post
		// that the worker queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
