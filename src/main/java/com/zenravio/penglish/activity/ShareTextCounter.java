/*
 * Keeps wordCountText showing how much of the 140-unit limit remains as contentEdit changes,
 * measuring with TextWidthUtil.getCharLength; only afterTextChanged does any work.
 */
package com.zenravio.penglish.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.penglish.util.TextWidthUtil;

final class ShareTextCounter implements TextWatcher {
	final ShareActivity activity;

	ShareTextCounter(ShareActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		String str = activity.contentEdit.getText().toString();

		int count = TextWidthUtil.getCharLength(str);
		// Up to 140 the remainder shows in white. Past it the negative remainder shows in red, so
		// a length of 150 displays "  -10".
		if (count <= 140) {
			activity.wordCountText.setTextColor(0xFFFFFFFF);
			activity.wordCountText.setText("  "
					+ (140 - TextWidthUtil
							.getCharLength(str)));
		} else {
			activity.wordCountText.setTextColor(0xFFFF0000);
			activity.wordCountText.setText("  "
					+ String.valueOf(140 - count));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
