/*
 * Recounts the whole text after every edit and writes the result to countText. It reads
 * contentEdit again rather than the Editable passed in. The before-change and on-change callbacks
 * are left empty.
 */
package com.zenravio.commons.renren;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.penglish.util.TextWidthUtil;

/**
 * Shows how many of the 140 allowed characters remain, as counted by TextWidthUtil: white while
 * within the limit, red and negative beyond it.
 */
final class ContentTextWatcher implements TextWatcher {
    final RenrenShareActivity activity;

    ContentTextWatcher(RenrenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int count = TextWidthUtil.getCharLength(activity.contentEdit.getText().toString());
        // Exactly 140 still counts as within the limit. SendClickListener enforces the same bound,
        // so change both together.
        if (count <= 140) {
            activity.countText.setTextColor(0xFFFFFFFF);
        } else {
            activity.countText.setTextColor(0xFFFF0000);
        }
        // For example, count 137 shows "  3" and count 142 shows "  -2".
        activity.countText.setText("  " + (140 - count));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
