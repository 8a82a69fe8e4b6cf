/*
 * Callback handed to the tauth library's token call; on a response it runs a QqLoginRunnable,
 * built from this callback and the response, on the login activity's UI thread.
 */
package com.zenravio.penglish.activity;

import com.tencent.tauth.b.f;

final class OAuthCallback implements f {
    final OAuthWebViewClient owner;

    OAuthCallback(OAuthWebViewClient oAuthWebViewClient) {
        owner = oAuthWebViewClient;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void a(Object response) {
        owner.activity.runOnUiThread(new QqLoginRunnable(this, response));
    }

}
