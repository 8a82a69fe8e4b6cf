package com.zenravio.penglish.activity;

import android.os.Bundle;

/**
 * Loads the URL taken from the bundle's "url" string, handing the load to the UI thread, the only
 * thread the WebView may be called on.
 */
final class UserLoginLoadUrlThread extends Thread {
	final UserLoginActivity activity;
	private final Bundle params;
	
	UserLoginLoadUrlThread(UserLoginActivity userLoginActivity, Bundle bundle) {
        activity = userLoginActivity;
        params = bundle;
    }

    public final void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.webView.loadUrl(params.getString("url"));
            }
        });
    }
}
