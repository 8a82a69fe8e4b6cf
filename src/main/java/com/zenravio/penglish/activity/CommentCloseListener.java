/*
 * Close-button listener that requests a garbage collection through System.gc() and then finishes
 * the CommentActivity.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class CommentCloseListener
  implements View.OnClickListener
{
  CommentCloseListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    System.gc();
    this.activity.finish();
  }

  final CommentActivity activity;
}
