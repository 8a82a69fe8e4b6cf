/*
 * Once the login page's progress reaches 100, makes the web view visible and runs
 * AnimationHelper.zoomOut on rootLayout; lower progress values do nothing.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenravio.penglish.util.AnimationHelper;

final class TUserLoginChromeClient extends WebChromeClient {
	final TUserLoginActivity activity;

	TUserLoginChromeClient(TUserLoginActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.webView.setVisibility(View.VISIBLE);
			AnimationHelper.zoomOut(activity.rootLayout);
		}
	}
}
