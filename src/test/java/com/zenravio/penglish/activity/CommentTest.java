/*
 * End-to-end Robolectric test of CommentActivity against BackendServer and WeiboStandin. It stores
 * a user and a Weibo session, posts eleven comments on one article through WeiboApi, then opens
 * the comment screen from the detail pager's comment button. It checks the first page of ten
 * (newest first), the author icon, and loading the eleventh on scroll. It also checks the empty
 * and over-length refusals, the confirm dialog behind the send button, and a failed post that
 * keeps its text. Last, a post that succeeds must reload the list, record a share under srv 1207
 * and show first in the pager.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.storeUser;
import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.RequestCallback;
import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.WeiboStandin;

/** J27: the pager's comment button opens the article's Weibo comments; load more, and posting a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Test
	public void listLoadMoreAndPost() {
		// A device with its SD card in place, where the picture cache lives.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BackendServer server = BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		storeUser("100001");
		SocialAuth.saveWeiboSession(app, "T27", "3600", "2701");
		// The restored session is the RequestCallback that the WeiboApi calls below take.
		RequestCallback session = SocialAuth.restoreWeiboSession(app);
		// The pager's comment button opens the comments of the page shown, by the id the pager reads them by.
		HomeListActivity list = DetailPagerTest.openLatest();
		String id = ((Article) list.items.get(2)).getId();
		// Eleven is one more than the first page of ten, so loading more has exactly one comment
		// to fetch.
		for (int i = 1; i <= 11; i++)
			WeiboApi.createComment(session, id, "comment " + i);
		DetailPagerTest.tapRow(list, 2).findViewById(R.id.detail_comment_button).performClick();
		// The screen is built from the intent the comment button started.
		CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		waitFor(() -> activity.commentItems.size() == 10);
		// The newest comment comes first.
		assertEquals("comment 11", ((Article) activity.commentItems.get(0)).getText());
		// The author's icon, loaded after the row is shown, goes onto the row.
		ImageView icon = activity.commentListView.getChildAt(0).findViewById(R.id.temimg);
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
		// Selecting row 9, the last of the first ten, leads to the second page being fetched.
		activity.commentListView.setSelection(9);
		// loadingMore going false means the second page has been merged.
		waitFor(() -> activity.commentItems.size() == 11 && !activity.loadingMore);
		assertEquals("comment 1", ((Article) activity.commentItems.get(10)).getText());

		activity.commentInput.requestFocus();
		activity.commentInput.setText("");
		activity.findViewById(R.id.emoji_open_button).performClick();
		// Empty input only shows this prompt; nothing is posted.
		assertEquals("说点什么吧 :)", ShadowToast.getTextOfLatestToast());
		activity.commentInput.setText("好".repeat(141));
		// 141 characters leave 140 − 141 = −1, padded to five characters.
		assertEquals("   -1", activity.countView.getText().toString());
		activity.findViewById(R.id.emoji_open_button).performClick();
		assertEquals("超过字数限制了", ShadowToast.getTextOfLatestToast());
		// Both refused attempts posted nothing: the count is still 11.
		assertEquals(11, WeiboStandin.instance().comments(Long.parseLong(id)).size());
		activity.findViewById(R.id.comment_send_button).performClick();
		// The send button asks for confirmation; accepting it clears the input.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.commentInput.getText().toString());

		// Weibo out of reach: the failure is told and the text kept.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			activity.commentInput.setText("Lost");
			activity.findViewById(R.id.emoji_open_button).performClick();
			waitFor(() -> "评论失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// A failed post keeps the typed text.
		assertEquals("Lost", activity.commentInput.getText().toString());

		activity.commentInput.setText("Well said");
		activity.findViewById(R.id.emoji_open_button).performClick();
		// 成功投入口袋 is the toast shown on success.
		waitFor(() -> "成功投入口袋！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", activity.commentInput.getText().toString());
		// Reloaded from the start (a page may follow at once, as the list's end is on screen).
		waitFor(() -> !activity.commentItems.isEmpty());
		assertEquals("Well said", ((Article) activity.commentItems.get(0)).getText());
		// The success is also recorded on BackendServer as a share with srv 1207 for cid 100001.
		assertTrue(server.shareRecords().stream().anyMatch(r -> r.srv().equals("1207") && r.cid().equals("100001")));
		// The pager opened again shows it first under the article.
		List comments = (List) DetailPagerTest.tapRow(list, 2).commentLists.get(id);
		waitFor(() -> comments.size() == 5);
		assertEquals("Well said", ((Article) comments.get(0)).getText());
	}
}
