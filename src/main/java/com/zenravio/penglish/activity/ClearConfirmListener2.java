/*
 * Positive-button handler for the clear-text dialog: it dismisses the dialog, then empties the
 * comment input of the CommentActivity reached through the ClearTextClickListener2 that created
 * it.
 */
package com.zenravio.penglish.activity;

import android.content.DialogInterface;

final class ClearConfirmListener2
  implements DialogInterface.OnClickListener
{
  ClearConfirmListener2(ClearTextClickListener2 clearListener)
  {
    this.clearListener = clearListener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.clearListener.activity.commentInput.setText("");
  }

  final ClearTextClickListener2 clearListener;
}
