/*
 * Finishes a comment post on the UI thread: it dismisses the progress dialog and, going by
 * isSending, either resets the comment screen and reloads comments or shows a failure toast.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class CommentPostHandler extends Handler {
  CommentPostHandler(CommentActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    this.activity.progressDialog.dismiss();
    if (this.activity.isSending)
    {
      // On success the old items are cleared and the list is swapped for scrollView and the bottom
      // bar before loadComments runs.
      this.activity.commentItems.clear();
      this.activity.commentListView.setVisibility(View.GONE);
      this.activity.scrollView.setVisibility(View.VISIBLE);
      this.activity.bottomBar.setVisibility(View.VISIBLE);
      this.activity.commentInput.setText("");
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
      // The keyboard is hidden only while the input method is active, which needs a focused view
      // at that moment.
      if (imm.isActive())
        imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      this.activity.loadComments();
      String message = "成功投入口袋！";
      Toast.makeText(this.activity, message, 2500).show();
    } else {
      String messageF = "评论失败，请重试！";
      Toast.makeText(this.activity, messageF, 2500).show();
    }
  }

  final CommentActivity activity;
}
