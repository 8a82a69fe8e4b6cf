/*
 * Checks the comment before sending: empty text or more than 140 units by
 * TextWidthUtil.getCharLength shows a toast, and anything else goes to
 * CommentActivity.sendComment.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.util.TextWidthUtil;

final class CommentSendListener implements View.OnClickListener
{
  final CommentActivity activity;

  CommentSendListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    int commentCharLen = TextWidthUtil.getCharLength(this.activity.commentInput.getText().toString());
    if (commentCharLen == 0) {
      Toast.makeText(this.activity, "说点什么吧 :)", 1500).show();
    } else if (TextWidthUtil.getCharLength(this.activity.commentInput.getText().toString()) > 140) {
      Toast.makeText(this.activity, "超过字数限制了", 1500).show();
    } else {
      CommentActivity.sendComment(this.activity);
    }
  }
}
