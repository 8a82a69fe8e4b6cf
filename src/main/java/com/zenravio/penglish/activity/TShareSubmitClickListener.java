/*
 * Checks the TShareActivity text before posting. Blank text (after trim) and text whose
 * TextWidthUtil length exceeds 140 each get a toast. Only text passing both checks starts a
 * TShareTask.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.util.TextWidthUtil;

final class TShareSubmitClickListener implements
		android.view.View.OnClickListener {
	final TShareActivity activity;

	TShareSubmitClickListener(TShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.contentEdit.getText().toString().trim()
				.equals("")) {
			Toast.makeText(activity.getApplicationContext(),
					"说点什么吧，亲", Toast.LENGTH_LONG).show();
		} else if (TextWidthUtil
				.getCharLength(activity.contentEdit.getText()
						.toString()) > 140) {
			Toast.makeText(activity.getApplicationContext(),
					"字数超出限制了", Toast.LENGTH_LONG).show();
		} else {
			// A fresh task is built on every click, because an AsyncTask instance can execute only
			// once.
			new TShareTask(activity).execute();
		}
	}
}
