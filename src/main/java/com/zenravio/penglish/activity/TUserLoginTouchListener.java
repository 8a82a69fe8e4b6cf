/*
 * Gives the web view focus on any touch and returns false, so the view's own touch handling still
 * runs.
 */
package com.zenravio.penglish.activity;

import android.view.MotionEvent;
import android.view.View;

final class TUserLoginTouchListener implements View.OnTouchListener {

	final TUserLoginActivity activity;

	TUserLoginTouchListener(TUserLoginActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		activity.webView.requestFocus();
		return false;
	}
}
