/*
 * Applies the first page of comments on the UI thread: it drops the load-more footer and bottom
 * bar, then shows the empty view or appends commentList to the adapter's items, and in every case
 * ends by calling CommentActivity.finishFirstLoad.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenravio.commons.weibo.Article;

final class CommentListHandler extends Handler
{
  CommentListHandler(CommentActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    this.activity.commentListView.removeFooterView(this.activity.loadMoreFooter);
    this.activity.bottomBar.setVisibility(View.GONE);
    // A null list leaves canRefresh as it was, while an empty one turns paging off.
    if (this.activity.commentList == null)
      this.activity.emptyView.setVisibility(View.VISIBLE);
    else if (this.activity.commentList.size() == 0)
    {
      this.activity.canRefresh = false;
      this.activity.emptyView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.activity.scrollView.setVisibility(View.GONE);
      this.activity.commentListView.setVisibility(View.VISIBLE);
      this.activity.commentItems.addAll(this.activity.commentList);
      this.activity.adapter.notifyDataSetChanged();
      // cursor takes the id of the last comment, and CommentLoadThread derives the next request
      // from it.
      this.activity.cursor = ((Article)this.activity.commentList.get(-1 + this.activity.commentList.size())).getId();
      // A full page of 10 means more may follow; a shorter page leaves canRefresh unchanged.
      if (this.activity.commentList.size() == 10)
        this.activity.canRefresh = true;
      this.activity.emptyView.setVisibility(View.GONE);
    }
    CommentActivity.finishFirstLoad(this.activity);
    }

  final CommentActivity activity;
}
