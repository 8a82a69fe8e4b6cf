package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.storeUser;
import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.RequestCallback;
import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.JsonParser;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.WeiboStandin;

/** J26: the article pager opened by TabHostActivity's broadcast, with Weibo comments per page. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagerTest {

	@Test
	public void pagesCommentsLoadMoreAndBack() throws Exception {
		BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		storeUser("100001");
		SocialAuth.saveWeiboSession(app, "T26", "3600", "2601");
		RequestCallback session = SocialAuth.restoreWeiboSession(app);
		// The Latest list's items, as it publishes them (its first srv 1201 page).
		SocialAuth.cachedList = JsonParser.loadItems(app, UrlBuilder.buildPagedUrl("1201", "100001",
				TimestampFormatter.currentTimestamp(), "k", "0", "0", "20", "10"), "");
		String id = ((Article) SocialAuth.cachedList.get(1)).getId();
		for (int i = 1; i <= 6; i++)
			assertTrue(WeiboApi.createComment(session, id, "comment " + i));
		WeiboApi.updateStatus(session, "An older status", null, false);
		int statuses = WeiboStandin.instance().statuses().size();

		TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		tabs.sendBroadcast(new Intent("com.zenravio.penglish.TabHostActivity").putExtra("JumpToActivity", "DetailActivity")
				.putExtra("position", 1));
		waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(tabs).getNextStartedActivity())
				.setup().get();
		waitFor(() -> detail.pagerAdapter != null);
		assertEquals(1, detail.imagePager.getCurrentItem());
		View page = (View) detail.itemViews.get(1);
		assertEquals(((Article) SocialAuth.cachedList.get(1)).getText(),
				((TextView) page.findViewById(R.id.detail_post_text)).getText().toString());
		List comments = (List) detail.commentLists.get(id);
		waitFor(() -> comments.size() == 5);
		assertEquals("comment 6", ((Article) comments.get(0)).getText());

		// The picture waits for a tap (image_load_mode is unset), then loads.
		page.findViewById(R.id.detail_image_queue_drawable).performClick();
		waitFor(() -> page.findViewById(R.id.detail_image_bitmap).getVisibility() == View.VISIBLE);

		detail.imagePager.setCurrentItem(19);
		waitFor(() -> !detail.loadingMore);
		assertEquals(20 + Math.min(20, statuses), detail.items.size());
		assertSame(detail.items, SocialAuth.cachedList);
		assertEquals("已经为您载入" + Math.min(20, statuses) + "条微博", ShadowToast.getTextOfLatestToast());
		assertEquals(detail.items.size(), detail.pagerAdapter.getCount());

		detail.getBackButton().performClick();
		assertEquals("返回按钮图片事件", ShadowToast.getTextOfLatestToast());
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(19, SocialAuth.counter);
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "intentToCategorySet".equals(i.getAction())));
		assertTrue(detail.isFinishing());
	}
}
