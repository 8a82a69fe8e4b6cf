/*
 * Gives the web view focus on any touch and returns false, so the event is not consumed and the
 * view still handles it.
 */
package com.zenravio.penglish.activity;

import android.view.MotionEvent;
import android.view.View;

final class UserLoginTouchListener implements View.OnTouchListener {
	final UserLoginActivity activity;
	
	UserLoginTouchListener(UserLoginActivity userLoginActivity) {
        activity = userLoginActivity;
    }

	public boolean onTouch(View v, MotionEvent event) {
		activity.webView.requestFocus();
		return false;
	}
}
