/*
 * Starts loading more comments as the list nears its end, but only after the first load, while
 * paging is allowed and no load is running.
 */
package com.zenravio.penglish.activity;

import android.widget.AbsListView;

final class CommentScrollListener
  implements AbsListView.OnScrollListener
{
  CommentScrollListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Fires when fewer than two rows lie below the visible ones: with 10 items and 8 visible,
    // first 0 gives 10 > 10, false, while first 1 gives 11 > 10 and loads.
    if ((!this.activity.firstLoading) && (this.activity.canRefresh) && (!this.activity.loadingMore) && (2 + (firstVisibleItem + visibleItemCount) > totalItemCount))
      CommentActivity.loadMore(this.activity);
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  final CommentActivity activity;
}
