/*
 * Asks before clearing the comment text: a click shows an alert whose confirm button runs
 * ClearConfirmListener2 and whose cancel button only closes the dialog.
 */
package com.zenravio.penglish.activity;

import android.app.AlertDialog;
import android.view.View;

final class ClearTextClickListener2
  implements View.OnClickListener
{
  ClearTextClickListener2(CommentActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setMessage("清除文字？");
    builder.setTitle("注意");
    builder.setPositiveButton("确认", new ClearConfirmListener2(this));
    builder.setNegativeButton("取消", null);
    builder.create().show();
  }

  final CommentActivity activity;
}
