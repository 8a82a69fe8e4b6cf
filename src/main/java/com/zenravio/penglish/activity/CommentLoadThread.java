/*
 * Fetches another page of comments for sourceId in the background and then signals refreshHandler
 * with an empty message, even when the request threw.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.commons.weibo.WeiboApi;

final class CommentLoadThread extends Thread
{
  CommentLoadThread(CommentActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    try
    {
      // The last argument is cursor minus one, so cursor 5000 sends 4999; a non-numeric cursor
      // throws here and leaves loadedList unchanged.
      this.activity.loadedList = WeiboApi.getComments(SocialAuth.restoreWeiboSession(this.activity), this.activity.sourceId, "10", "1", String.valueOf(-1L + Long.valueOf(this.activity.cursor).longValue()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    Message message = this.activity.refreshHandler.obtainMessage();
    this.activity.refreshHandler.sendMessage(message);
  }

  final CommentActivity activity;
}
