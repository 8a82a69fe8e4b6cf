/*
 * Gives the sign-in WebView focus on every touch and returns false, so the WebView still handles
 * the event itself.
 */
package com.zenravio.commons.renren;

import android.view.MotionEvent;
import android.view.View;

final class AuthTouchListener implements View.OnTouchListener {
    final RenrenAuthActivity activity;

    AuthTouchListener(RenrenAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.webView.requestFocus();
        return false;
    }
}
