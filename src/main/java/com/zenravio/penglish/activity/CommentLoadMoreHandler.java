/*
 * Appends the next page of comments, loadedList, to the shown list on the UI thread, then calls
 * CommentActivity.finishLoadingMore whatever the result.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;

import com.zenravio.commons.weibo.Article;

final class CommentLoadMoreHandler extends Handler
{
  CommentLoadMoreHandler(CommentActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    this.activity.commentListView.removeFooterView(this.activity.loadMoreFooter);
    // A null loadedList changes nothing; an empty one stops further paging.
    if (this.activity.loadedList != null)
      if (this.activity.loadedList.size() == 0)
        this.activity.canRefresh = false;
      else
      {
        this.activity.commentItems.addAll(this.activity.loadedList);
        this.activity.adapter.notifyDataSetChanged();
        // The last id becomes the new cursor, and a page of exactly 10 items, the count
        // CommentLoadThread asks for, re-enables paging.
        this.activity.cursor = ((Article)this.activity.loadedList.get(-1 + this.activity.loadedList.size())).getId();
        if (this.activity.loadedList.size() == 10)
          this.activity.canRefresh = true;
      }
    CommentActivity.finishLoadingMore(this.activity);
  }

  final CommentActivity activity;
}
