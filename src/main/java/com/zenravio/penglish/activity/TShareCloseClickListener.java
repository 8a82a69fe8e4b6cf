/*
 * Close button of TShareActivity: requests a garbage collection, then finishes the activity.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class TShareCloseClickListener implements android.view.View.OnClickListener {
	final TShareActivity activity;

	TShareCloseClickListener(TShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		System.gc();
		activity.finish();
	}
}
