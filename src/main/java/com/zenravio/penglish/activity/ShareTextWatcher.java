/*
 * Updates the remaining-character counter after each edit, measuring the text with
 * TextWidthUtil.getCharLength against a limit of 140.
 */
package com.zenravio.penglish.activity;

import android.text.Editable;
import android.text.TextWatcher;
import com.zenravio.penglish.util.TextWidthUtil;

final class ShareTextWatcher implements TextWatcher {
    final KongJianShareActivity activity;

    ShareTextWatcher(final KongJianShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        String nEdittext = activity.contentEdit.getText().toString();
        // 获取当前字数和最大字数
        int nNThis = TextWidthUtil.getCharLength(nEdittext);
        int nMaxLength = 140;

        // Example: a count of 100 shows "  40" in white; exactly 140 shows "  0", still white.
        if (nNThis <= nMaxLength) {
            // 字数少于设定值时，字体颜色为白色，显示剩余字数
            activity.wordCountText.setTextColor(0xFFFFFFFF);
            activity.wordCountText.setText("  "
                + (nMaxLength - TextWidthUtil.getCharLength(nEdittext)));
        } else {
            // 字数多于140时，字体颜色改为红色，显示负字数
            activity.wordCountText.setTextColor(0xFFFF0000);
            // Example: a count of 150 shows "  -10" in red; PublishShuoshuoClickListener refuses
            // to send at the same limit.
            activity.wordCountText.setText("  "
                + String.valueOf(nMaxLength - nNThis));
        }
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
        final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
        final int before, final int count) {
    }
}
