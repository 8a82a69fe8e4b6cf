/*
 * Posts the typed comment to sourceId in the background, then sends a status ping with the stored
 * user id, token, a fresh timestamp and storagePath. Last it signals sendHandler, which reads
 * isSending for the outcome.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.HttpPinger;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.commons.weibo.WeiboApi;

final class CommentPostThread extends Thread
{
  CommentPostThread(CommentActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    String comment = this.activity.commentInput.getText().toString();
    // isSending holds whether createComment succeeded and is set before sendHandler is signalled.
    this.activity.isSending = WeiboApi.createComment(SocialAuth.restoreWeiboSession(this.activity), this.activity.sourceId, comment);
    String uid = this.activity.dataStore.getUserId();
    String token = this.activity.dataStore.getToken();
    String timestamp = TimestampFormatter.currentTimestamp();
    try
    {
      // Status ping "1207" follows the post. If the ping throws, isSending keeps what
      // createComment returned.
      HttpPinger.requestStatusWithParam("1207", uid, timestamp, token, this.activity.storagePath, "");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The message carries no data; the post result travels only through isSending.
    Message message = this.activity.sendHandler.obtainMessage();
    this.activity.sendHandler.sendMessage(message);
  }

  final CommentActivity activity;
}
