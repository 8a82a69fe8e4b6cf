/*
 * Requests focus for the login web view on every touch, then returns false so the event still
 * reaches the web view's normal touch handling.
 */
package com.zenravio.penglish.activity;

import android.view.MotionEvent;
import android.view.View;

final class WebViewFocusTouchListener implements View.OnTouchListener {
    final KongJianLonginActivity activity;

    WebViewFocusTouchListener(KongJianLonginActivity kongJianLonginActivity) {
        activity = kongJianLonginActivity;
    }

    /** 为webview设置触屏监听，使其获得焦点 */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.webView.requestFocus();
        return false;
    }
}
