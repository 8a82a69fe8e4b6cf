/*
 * Close button of TUserLoginActivity: finishes it and leaves the login without saving anything.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class TUserLoginCloseClickListener implements View.OnClickListener {
	final TUserLoginActivity activity;

	TUserLoginCloseClickListener(TUserLoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
