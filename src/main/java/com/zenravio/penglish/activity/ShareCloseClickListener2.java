/*
 * Close button of ShareActivity: requests a garbage collection, then finishes the activity.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class ShareCloseClickListener2 implements android.view.View.OnClickListener {
	final ShareActivity activity;

	ShareCloseClickListener2(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		System.gc();
		activity.finish();
	}
}
