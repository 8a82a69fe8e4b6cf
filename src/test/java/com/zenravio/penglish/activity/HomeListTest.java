/*
 * Exercises the Latest tab list against BackendServer. Before each test, storeUser starts the
 * server, mounts external storage and stores a user with a fresh cid; openLoaded then opens
 * HomeListActivity and waits until its adapter exists. Asynchronous work is awaited with settle,
 * which advances the main looper's clock and sleeps the test thread in turns until a condition
 * holds or 15 seconds pass. The tests cover the first page, paging on scroll, button and pull-down
 * refresh, and pocket add and remove checked on both the server and PocketStore. They also cover
 * read-aloud states, thumbnail routing, the share popup's three ways of closing, receiver cleanup
 * on destroy and offline behaviour.
 */
package com.zenravio.penglish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.TestSupport;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.db.PocketStore;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** J3, J4, J5, J6, J18: the Latest tab and its rows, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	/**
	 * Kept so tests can read the server's article ids and a user's favorites.
	 */
	private BackendServer server;
	private String cid;

	@Before
	public void storeUser() {
		server = BackendServer.start();
		// A device with its SD card in place, where the picture cache lives.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A per-test cid taken from nanoTime; for example, nanoTime 987612345 gives 300000 + 12345
		// = 312345.
		cid = String.valueOf(300000 + System.nanoTime() % 100000);
		TestSupport.storeUser(cid);
	}

	/** Lets the app's threads work, moving the main clock on so delayed messages arrive too. */
	static void settle(BooleanSupplier condition) {
		// The deadline is checked at the top of each round, so a condition that never holds fails
		// with "timed out" instead of hanging.
		long end = System.currentTimeMillis() + 15000;
		// A do-while, so even a condition that is already true gets one round of looper work
		// first.
		do {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// idleFor moves the paused main looper's clock 100 ms and runs whatever falls due,
			// which delivers postDelayed messages that a plain idle would leave queued; the sleep
			// gives background threads time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interruption becomes a test failure instead of a silently shortened wait.
				throw new AssertionError(e);
			}
		} while (!condition.getAsBoolean());
	}

	private static HomeListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class);
		return Robolectric.buildActivity(HomeListActivity.class, intent).setup().get();
	}

	private static HomeListActivity openLoaded() {
		HomeListActivity activity = open();
		// A non-null adapter marks the arrival of the first page; offline it stays null, so
		// openLoaded suits only tests with network.
		settle(() -> activity.adapter != null);
		return activity;
	}

	/** A finger pulling the list down from its first row. */
	private static void pull(View list) {
		// DOWN at y 20, MOVE to 60 and then 300, UP at 300, all at x 100: a 280-pixel downward
		// drag, which the test below expects to trigger a refresh.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } })
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		// Returns the resource id the background drawable was built from, which is how the tests
		// tell the state drawables apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstPageAutoLoadRefreshAndLoadMore() {
		HomeListActivity activity = openLoaded();
		// On first start the list offers a home-screen shortcut; accepting it must broadcast the
		// launcher's INSTALL_SHORTCUT action, which is recorded once the looper idles.
		assertEquals("创建桌面图标", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals("已装入20条新知识", ShadowToast.getTextOfLatestToast());
		List<String> ids = server.articleIds();
		// 20 articles on the first page plus the load-more footer make 21 adapter entries.
		assertEquals(21, activity.listView.getAdapter().getCount()); // 20 rows and the footer
		// firstId and lastId bound the loaded range: the server's first id and its twentieth.
		assertEquals(ids.get(0), activity.firstId);
		assertEquals(ids.get(19), activity.lastId);
		// assertSame, not equals: the activity and SocialAuth.cachedList must hold the very same
		// list object.
		assertSame(activity.items, SocialAuth.cachedList);
		View row = activity.listView.getChildAt(0);
		assertEquals(((Article) activity.items.get(0)).getText(), text(row, R.id.text_title));
		// the picture comes into the /KDYY/ cache and onto the row
		String url = ((Article) activity.items.get(0)).getImageUrl();
		// Waits until the thumbnail holds a drawable whose created-from resource id is -1, meaning
		// it was not built from a resource, then checks the file under KDYY named by the url's
		// hashCode.
		settle(() -> ((ImageView) row.findViewById(R.id.favorite_thumbnail)).getDrawable() != null
				&& shadowOf(((ImageView) row.findViewById(R.id.favorite_thumbnail)).getDrawable()).getCreatedFromResId() == -1);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "KDYY/" + url.hashCode()).isFile());

		// scrolling to the end loads the older items
		activity.listView.setSelection(19);
		settle(() -> activity.items.size() == ids.size() && !activity.loading);
		assertEquals(ids.get(ids.size() - 1), activity.lastId);

		String newest = BackendServer.addArticle("Out of sight, out of mind. 眼不见，心不烦。");
		// The title bar's right button refreshes; it stays unclickable while the request runs and
		// becomes clickable again afterwards.
		activity.findViewById(R.id.base_right).performClick();
		assertFalse(activity.refreshButton.isClickable());
		// The refresh puts the new article first, so firstId moves to its id and the list grows by
		// one.
		settle(() -> newest.equals(activity.firstId));
		assertEquals("有1条新知识", ShadowToast.getTextOfLatestToast());
		assertEquals(ids.size() + 1, activity.items.size());
		// The refresh must update the shared list in place rather than replace it.
		assertSame(activity.items, SocialAuth.cachedList);
		assertTrue(activity.refreshButton.isClickable());

		String pulled = BackendServer.addArticle("Where there's smoke, there's fire. 无风不起浪。");
		// The pull-down gesture must reach the same refresh, bringing the list to ids.size() + 2.
		pull(activity.refreshView);
		settle(() -> pulled.equals(activity.firstId));
		assertEquals(ids.size() + 2, activity.items.size());

		// Clears earlier toasts, so the next assertion sees only the load-more result.
		ShadowToast.reset();
		// With everything already loaded, load-more finds nothing new, hides the footer and leaves
		// the count unchanged.
		activity.loadMoreText.performClick();
		settle(() -> !activity.loading);
		assertEquals("无新知识，先消化口袋中的内容吧", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.loadMoreText.getVisibility());
		assertEquals(ids.size() + 2, activity.items.size());
	}

	@Test
	public void pocketAddAndRemove() {
		HomeListActivity activity = openLoaded();
		View row = activity.listView.getChildAt(0);
		String id = ((Article) activity.items.get(0)).getId();
		// A separate PocketStore on the same context reads what the row's click stored locally.
		PocketStore store = new PocketStore(activity);
		assertEquals("收入口袋", text(row, R.id.collect_text));

		row.findViewById(R.id.collect_text).performClick();
		assertEquals("移出口袋", text(row, R.id.collect_text));
		assertEquals("成功放入口袋！", ShadowToast.getTextOfLatestToast());
		// The click changes the row text and shows the toast at once, while the server call and
		// the local write finish later, hence settle.
		settle(() -> server.favorites(cid).contains(id) && store.isCollected(id));
		// Collecting is followed by a COLLECT_NOTIFYDATA broadcast; settle waits until it appears
		// among all recorded broadcasts.
		settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals("android.intent.action.COLLECT_NOTIFYDATA")));
		// Binding position 0 into a fresh view (convertView null) checks the adapter's own state
		// rather than the clicked widgets: the blue text 0xFF6FCAFF and the collect background.
		View bound = activity.listView.getAdapter().getView(0, null, activity.listView);
		assertEquals("移出口袋", text(bound, R.id.collect_text));
		assertEquals(0xFF6FCAFF, ((TextView) bound.findViewById(R.id.collect_text)).getCurrentTextColor());
		assertEquals(R.drawable.favorites_collect_bg, background(bound.findViewById(R.id.favorites_collect_layout)));

		row.findViewById(R.id.collect_text).performClick();
		assertEquals("收入口袋", text(row, R.id.collect_text));
		assertEquals("已从口袋移出!", ShadowToast.getTextOfLatestToast());
		// Removal from the local store happens at once; only the server side needs waiting.
		assertFalse(store.isCollected(id));
		settle(() -> server.favorites(cid).isEmpty());
		bound = activity.listView.getAdapter().getView(0, null, activity.listView);
		assertEquals("收入口袋", text(bound, R.id.collect_text));
		// Once the item is removed, a freshly bound row returns to black text.
		assertEquals(0xFF000000, ((TextView) bound.findViewById(R.id.collect_text)).getCurrentTextColor());
	}

	@Test
	public void speakButtonStates() {
		HomeListActivity activity = openLoaded();
		View row = activity.listView.getChildAt(0);
		View speak = row.findViewById(R.id.speak_text);
		assertEquals("朗读全文", text(row, R.id.text_readall));

		// The button passes through loading, stop and play; running one main task at a time, up to
		// 50, catches the short-lived stop state that a full idle would pass straight through.
		speak.performClick();
		assertEquals("正在加载", text(row, R.id.text_readall));
		assertEquals(R.drawable.tts_loading, background(speak));
		for (int i = 0; i < 50 && !text(row, R.id.text_readall).equals("取消朗读"); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("取消朗读", text(row, R.id.text_readall));
		assertEquals(R.drawable.tts_stop, background(speak));
		// A full idle lets playback finish and the button return to play.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("朗读全文", text(row, R.id.text_readall));
		assertEquals(R.drawable.tts_play, background(speak));
	}

	@Test
	public void thumbnailOpensViewer() {
		HomeListActivity activity = openLoaded();
		// Index 0 stands for a still picture and index 1 for a GIF; each kind is clicked once, on
		// its first row.
		boolean[] seen = new boolean[2]; // a picture row and a GIF row
		for (int i = 0; i < activity.items.size(); i++) {
			Article article = (Article) activity.items.get(i);
			boolean gif = article.getImageUrl().endsWith(".gif");
			if (seen[gif ? 1 : 0])
				continue;
			seen[gif ? 1 : 0] = true;
			// Binds a fresh view for position i, since row i may not be on screen.
			View row = activity.listView.getAdapter().getView(i, null, activity.listView);
			row.findViewById(R.id.favorite_thumbnail).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked on
			// its own.
			Intent started = shadowOf(activity).getNextStartedActivity();
			Class<?> viewer = gif ? GifViewerActivity.class : ImageViewerActivity.class;
			assertEquals(viewer.getName(), started.getComponent().getClassName());
			assertEquals(article.getId(), started.getStringExtra("id"));
			assertEquals(article.getImageUrl(), started.getStringExtra("imageURL"));
		}
		// Fails if the loaded list lacks either kind of picture.
		assertTrue(seen[0] && seen[1]);
	}

	@Test
	public void sharePopupOpensClosesAndOpensAgain() {
		HomeListActivity activity = openLoaded();
		View share = activity.listView.getChildAt(0).findViewById(R.id.favarite_share);
		share.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.grid_share);
		assertEquals(8, grid.getAdapter().getCount());

		// Back reaches the popup's window, whose frame closes it
		shadowOf(Looper.getMainLooper()).idle();
		View frame = popup.getContentView().getRootView();
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(popup.isShowing());
		share.performClick();
		PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Each share click builds a new PopupWindow, so assertNotSame shows that reopening gives a
		// fresh popup that is showing.
		assertNotSame(popup, second);
		assertTrue(second.isShowing());

		// a touch outside the popup
		shadowOf(Looper.getMainLooper()).idle();
		// A DOWN at (-5, -5) falls outside the popup's bounds, and such a touch must dismiss it.
		second.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -5, -5, 0));
		assertFalse(second.isShowing());
		share.performClick();
		PopupWindow third = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotSame(second, third);
		assertTrue(third.isShowing());

		// a touch on the popup's own layout (DialogTouchListener)
		third.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(third.isShowing());
		share.performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	@Config(qualifiers = "w320dp-h240dp-land")
	public void sharePopupCellsKeepTheirTargetsWhenScrolled() {
		// The small landscape screen makes the eight-cell grid scroll; after a 400-pixel scroll,
		// child 7 must still carry its own label, so recycled cells must be rebound to their
		// positions.
		HomeListActivity activity = openLoaded();
		activity.listView.getChildAt(0).findViewById(R.id.favarite_share).performClick();
		GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.grid_share);
		shadowOf(Looper.getMainLooper()).idle();
		grid.scrollListBy(400);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("复制文字", text(grid.getChildAt(7), R.id.share_item_T));
	}

	@Test
	public void destroyLetsGoOfTheBackReceiver() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class);
		// Destroy must unregister the receiver for intentToCategorySet, so none may remain for
		// that action.
		Robolectric.buildActivity(HomeListActivity.class, intent).setup().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("intentToCategorySet")).isEmpty());
	}

	@Test
	public void withoutNetwork() {
		HomeListActivity activity = openLoaded();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see the device as offline for every later check.
		shadowOf(cm).setActiveNetworkInfo(null);
		View row = activity.listView.getChildAt(0);
		row.findViewById(R.id.speak_text).performClick();
		assertEquals("无网络!", ShadowToast.getTextOfLatestToast());
		assertEquals("朗读全文", text(row, R.id.text_readall));
		// Offline, load-more must not start loading.
		activity.loadMoreText.performClick();
		assertFalse(activity.loading);

		// The reset keeps the first open's dialog from hiding whether the second open shows one.
		ShadowAlertDialog.reset();
		HomeListActivity offline = open();
		settle(() -> "没有网络看不到口袋里的东东TдT".equals(ShadowToast.getTextOfLatestToast()));
		// Offline, the list never receives an adapter.
		assertNull(offline.adapter);
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the shortcut is offered on the first start only
	}
}
