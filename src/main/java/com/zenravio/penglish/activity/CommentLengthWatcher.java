/*
 * Keeps the comment screen's counter in step with the typed text. After each edit it recounts the
 * text with TextWidthUtil and shows how many of the 140 allowed units remain.
 */
package com.zenravio.penglish.activity;

import android.graphics.Color;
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
        // The count comes from TextWidthUtil.getCharLength, not String.length, so the limit is
        // measured in that helper's units.
        int length = TextWidthUtil.getCharLength(editable.toString());
        // Within the limit the remaining count is shown in white. Over the limit the negative
        // excess is shown in red, so 150 shows "   -10".
        if(length <= 140) {
            activity.countView.setTextColor(Color.WHITE);
            // Three leading spaces pad the number, so exactly 140 units shows "   0" in white.
            activity.countView.setText((new StringBuilder("   ")).append(140 - length).toString());
        } else
        if(length > 140) {
            activity.countView.setTextColor(Color.RED);
            activity.countView.setText((new StringBuilder("   ")).append(String.valueOf(140 - length)).toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
