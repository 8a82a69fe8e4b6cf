/*
 * Close button of UserLoginActivity: finishes it, ending the login without any further step.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class UserLoginCloseClickListener implements View.OnClickListener {
	final UserLoginActivity activity;
	
	UserLoginCloseClickListener(UserLoginActivity userLoginActivity) {
        activity = userLoginActivity;
    }

	public final void onClick(View v) {
		activity.finish();
	}
}
