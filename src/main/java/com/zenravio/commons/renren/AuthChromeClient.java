/*
 * Reveals the sign-in WebView once a page reports full progress and hides the loading layout with
 * AnimationHelper.zoomOut; earlier progress values change nothing.
 */
package com.zenravio.commons.renren;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenravio.penglish.util.AnimationHelper;

final class AuthChromeClient extends WebChromeClient {
    final RenrenAuthActivity activity;

    AuthChromeClient(RenrenAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 counts, so partial progress leaves the loading layout on screen.
        if (newProgress == 100) {
            activity.webView.setVisibility(View.VISIBLE);
            AnimationHelper.zoomOut(activity.loadingLayout);
        }
    }
}
