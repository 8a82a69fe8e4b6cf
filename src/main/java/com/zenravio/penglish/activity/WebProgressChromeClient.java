/*
 * Tracks load progress in the login web view; only at 100 is the web view made visible and the
 * content layout given AnimationHelper's zoomOut animation, and lower progress values are ignored.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenravio.penglish.util.AnimationHelper;

final class WebProgressChromeClient extends WebChromeClient {
    final KongJianLonginActivity activity;

    WebProgressChromeClient(KongJianLonginActivity kongJianLonginActivity) {
        this.activity = kongJianLonginActivity;
    }

    /** 当webView加载完毕进度条消失 */
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.webView.setVisibility(View.VISIBLE);
            AnimationHelper.zoomOut(activity.contentLayout);
        }
    }
}
