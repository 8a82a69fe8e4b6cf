package com.zenravio.penglish.activity;

import android.os.Bundle;

/**
 * Loads the URL taken from the bundle's "url" string.
 */
final class UserLoginLoadUrlThread extends Thread {
	final UserLoginActivity activity;
	private final Bundle params;
	
	UserLoginLoadUrlThread(UserLoginActivity userLoginActivity, Bundle bundle) {
        activity = userLoginActivity;
        params = bundle;
    }

    public final void run() {
        activity.webView.loadUrl(params.getString("url"));
    }
}
