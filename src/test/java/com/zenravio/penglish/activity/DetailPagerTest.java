/*
 * Robolectric tests of DetailActivity, the article pager opened from a Latest row, with helpers
 * that CommentTest also uses. openLatest builds TabHostActivity only to take tab "0"'s intent,
 * builds HomeListActivity from it and waits for its adapter. tapRow clicks a row and builds
 * DetailActivity from the intent that click started. The main test seeds comments on two articles
 * and one extra status. It checks page text, five comments per page, each page's own more footer
 * and the tap-to-load picture. It then covers loading more statuses at page 19 and the Back path
 * that scrolls Latest to where the pager stopped.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.storeUser;
import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.RequestCallback;
import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.DrawableCache;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.WeiboStandin;

/** J26: a tap on a Latest row opens the article pager, with Weibo comments per page; Back returns. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagerTest {

	/** The Latest tab of TabHostActivity, loaded. */
	static HomeListActivity openLatest() {
		TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		// The content intent of the tab tagged "0" is the one that opens the Latest list.
		Intent tab = shadowOf(shadowOf(tabs.tabHost).getSpecByTag("0")).getContentAsIntent();
		HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, tab).setup().get();
		waitFor(() -> list.adapter != null);
		return list;
	}

	/** Taps row k of the Latest list and opens the screen that the tap starts. */
	static DetailActivity tapRow(HomeListActivity list, int k) {
		Application app = RuntimeEnvironment.getApplication();
		// getChildAt(k) is row k only while the list is scrolled to its top.
		list.listView.performItemClick(list.listView.getChildAt(k), k, k);
		// peek leaves the intent in place for getNextStartedActivity below.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		waitFor(() -> detail.pagerAdapter != null);
		return detail;
	}

	/** The last footer of a page's comment list. */
	private static View lastFooter(DetailActivity detail, int page) {
		ListView comments = ((View) detail.itemViews.get(page)).findViewById(R.id.detail_comment_list);
		// The adapter's last item, at count − 1, is the final footer.
		return comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);
	}

	/** Without an SD card the pager's avatars are kept in, and read from, the app's cache folder. */
	@Test
	public void avatarLoadsWithoutSdCard() {
		BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With invalid data not allowed, bytes that are not a real image decode to null, so a
		// loaded drawable proves a picture was read.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Drawable[] loaded = new Drawable[1];
		new DrawableCache(RuntimeEnvironment.getApplication()).loadDrawable(BackendServer.BASE + "/img/rose.png",
				(url, drawable) -> loaded[0] = drawable);
		waitFor(() -> loaded[0] != null);
	}

	@Test
	public void pagesCommentsLoadMoreAndBack() throws Exception {
		BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		storeUser("100001");
		SocialAuth.saveWeiboSession(app, "T26", "3600", "2601");
		RequestCallback session = SocialAuth.restoreWeiboSession(app);
		HomeListActivity list = openLatest();
		String id = ((Article) list.items.get(1)).getId();
		for (int i = 1; i <= 6; i++)
			assertTrue(WeiboApi.createComment(session, id, "comment " + i));
		String id5 = ((Article) list.items.get(5)).getId();
		for (int i = 1; i <= 5; i++)
			assertTrue(WeiboApi.createComment(session, id5, "reply " + i));
		// An extra status for the pager's load-more to return; the count is taken after it.
		WeiboApi.updateStatus(session, "An older status", null, false);
		int statuses = WeiboStandin.instance().statuses().size();

		DetailActivity detail = tapRow(list, 1);
		// The pager shares the Latest list's own item list, not a copy.
		assertSame(list.items, detail.items);
		// The pager opens at the row tapped.
		assertEquals(1, detail.imagePager.getCurrentItem());
		View page = (View) detail.itemViews.get(1);
		assertEquals(((Article) list.items.get(1)).getText(),
				((TextView) page.findViewById(R.id.detail_post_text)).getText().toString());
		List comments = (List) detail.commentLists.get(id);
		waitFor(() -> comments.size() == 5);
		assertEquals("comment 6", ((Article) comments.get(0)).getText());

		// A page of five comments ends in its own "more" footer, which opens that page's comments.
		detail.imagePager.setCurrentItem(5);
		waitFor(() -> ((List) detail.commentLists.get(id5)).size() == 5);
		View more = lastFooter(detail, 5);
		// Each page has its own footer view.
		assertNotSame(lastFooter(detail, 1), more);
		more.performClick();
		// After the click, SocialAuth.cachedToken holds the id of the page whose footer was
		// clicked.
		assertEquals(id5, SocialAuth.cachedToken);

		// The picture waits for a tap (image_load_mode is unset), then loads.
		page.findViewById(R.id.detail_image_queue_drawable).performClick();
		waitFor(() -> page.findViewById(R.id.detail_image_bitmap).getVisibility() == View.VISIBLE);

		// Page 19, the last of the first 20 items, leads to more statuses being loaded.
		detail.imagePager.setCurrentItem(19);
		waitFor(() -> !detail.loadingMore);
		// At most 20 are added: with 7 statuses the list holds 27 items and the toast reads
		// 已经为您载入7条微博.
		assertEquals(20 + Math.min(20, statuses), detail.items.size());
		// The grown list is also kept in SocialAuth.cachedList.
		assertSame(detail.items, SocialAuth.cachedList);
		assertEquals("已经为您载入" + Math.min(20, statuses) + "条微博", ShadowToast.getTextOfLatestToast());
		assertEquals(detail.items.size(), detail.pagerAdapter.getCount());

		detail.getBackButton().performClick();
		// The on-screen back button only shows a toast; the Back key below finishes the pager.
		assertEquals("返回按钮图片事件", ShadowToast.getTextOfLatestToast());
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
		// The Latest list shows the statuses the pager added, at the page the user left.
		waitFor(() -> list.listView.getFirstVisiblePosition() == 19);
		View status = list.listView.getChildAt(1); // row 20, the first status the pager added
		// A status without favourites shows " 0", leading space included.
		assertEquals(" 0", ((TextView) status.findViewById(R.id.favorite_count)).getText().toString());
	}
}
