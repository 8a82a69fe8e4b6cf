/*
 * Background thread that fetches up to ten comments for the activity's sourceId through WeiboApi,
 * stores them in commentList and then signals loadHandler.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.auth.SocialAuth;

final class CommentSendThread extends Thread {
    final CommentActivity activity;

    CommentSendThread(CommentActivity commentactivity) {
        super();
        activity = commentactivity;
    }

    @Override
    public final void run() {
        try {
			activity.commentList = WeiboApi.getComments(SocialAuth.restoreWeiboSession(activity), activity.sourceId, "10", null, null);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        // The message goes out even after a failed fetch, so the handler always runs and sees
        // whatever commentList holds.
        Message message = activity.loadHandler.obtainMessage();
        activity.loadHandler.sendMessage(message);
    }
}
