package com.zenravio.commons.renren;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

final class AuthWebViewClient extends WebViewClient {
    final RenrenAuthActivity activity;

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * The callback is caught as soon as it starts loading, before its content arrives.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 如果是回调的URL
        if (url.startsWith("http://ok.html/") || url.startsWith("http://login.renren.com/mlogin/auth/ok.html")) {
            // Everything after the first '?', or the whole URL if there is none. Pairs are split
            // on '&' and '=' without URL-decoding, and a later duplicate key overwrites an earlier
            // one. A pair with no value reads null. Example: "?access_token=abc&expires_in=3600"
            // gives "abc" and "3600".
            String query = url.substring(url.indexOf('?') + 1);
            String[] pairs = query.split("&");
            HashMap<String, String> params = new HashMap<String, String>();
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : null);
            }
            activity.accessToken = params.get("access_token");
            activity.expiresIn = params.get("expires_in");
            Log.e("exp", String.valueOf(activity.expiresIn));
            // A callback with no token closes the screen; otherwise AccessTokenTask continues with
            // the token.
            if (activity.accessToken == null) {
                activity.finish();
            } else
                new AccessTokenTask(activity).execute(new Void[0]);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load rather than proceeding.
        handler.cancel();
    }

    AuthWebViewClient(RenrenAuthActivity activity) {
        this.activity = activity;
    }

}
