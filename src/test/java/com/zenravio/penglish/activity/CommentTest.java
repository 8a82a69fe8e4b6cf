package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.storeUser;
import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.RequestCallback;
import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.model.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.BackendServer.ShareRecord;
import standin.WeiboStandin;

/** J27: the Weibo comments of SocialAuth.cachedToken, load more, and posting a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Test
	public void listLoadMoreAndPost() {
		BackendServer server = BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		storeUser("100001");
		SocialAuth.saveWeiboSession(app, "T27", "3600", "2701");
		RequestCallback session = SocialAuth.restoreWeiboSession(app);
		// What the share popup's Weibo row sets: the status (the article's mid) and the article id.
		String mid = server.article("110").get("mid").toString();
		SocialAuth.cachedToken = mid;
		AppConstants.channel = "110";
		for (int i = 1; i <= 11; i++)
			WeiboApi.createComment(session, mid, "comment " + i);

		CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, new Intent(app, CommentActivity.class))
				.setup().get();
		waitFor(() -> activity.commentItems.size() == 10);
		assertEquals("comment 11", ((Article) activity.commentItems.get(0)).getText());
		activity.commentListView.setSelection(9);
		waitFor(() -> activity.commentItems.size() == 11 && !activity.loadingMore);
		assertEquals("comment 1", ((Article) activity.commentItems.get(10)).getText());

		activity.commentInput.requestFocus();
		activity.commentInput.setText("");
		activity.findViewById(R.id.emoji_open_button).performClick();
		assertEquals("说点什么吧 :)", ShadowToast.getTextOfLatestToast());
		activity.commentInput.setText("好".repeat(141));
		assertEquals("   -1", activity.countView.getText().toString());
		activity.findViewById(R.id.emoji_open_button).performClick();
		assertEquals("超过字数限制了", ShadowToast.getTextOfLatestToast());
		assertEquals(11, WeiboStandin.instance().comments(Long.parseLong(mid)).size());
		activity.findViewById(R.id.comment_send_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.commentInput.getText().toString());

		activity.commentInput.setText("Well said");
		activity.findViewById(R.id.emoji_open_button).performClick();
		waitFor(() -> "成功投入口袋！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", activity.commentInput.getText().toString());
		waitFor(() -> activity.commentItems.size() == 10);
		assertEquals("Well said", ((Article) activity.commentItems.get(0)).getText());
		assertTrue(server.shareRecords().contains(new ShareRecord("1207", "100001", "110", null)));
	}
}
