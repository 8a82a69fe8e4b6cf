package com.zenravio.penglish.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.penglish.util.TextWidthUtil;

final class CommentLengthWatcher
    implements TextWatcher {

    final CommentActivity activity;

    CommentLengthWatcher(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Length is counted by TextWidthUtil rather than String.length() and is checked against a
        // 140 limit.
        int i = TextWidthUtil.getCharLength(editable.toString());
        // Within the limit the remaining count is shown in white (-1 is 0xFFFFFFFF). Over the
        // limit the negative excess is shown in red (-65536 is 0xFFFF0000), so 150 shows "   -10".
        if(i <= 140) {
            activity.countView.setTextColor(-1);
            activity.countView.setText((new StringBuilder("   ")).append(140 - i).toString());
        } else
        if(i > 140) {
            activity.countView.setTextColor(-65536);
            activity.countView.setText((new StringBuilder("   ")).append(String.valueOf(140 - i)).toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
