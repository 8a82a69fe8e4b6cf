/*
 * Watches the login web view: when a page load starts at the redirect URI, it copies the URL's
 * query or fragment parameters into a Bundle on the activity, reads access_token and expires_in,
 * and either finishes the activity or passes the token to the library call with an OAuthCallback.
 * When a page finishes, the content layout gets AnimationHelper's zoomOut animation.
 */
package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.AnimationHelper;

import java.net.URLDecoder;

@SuppressWarnings("deprecation")
final class OAuthWebViewClient extends WebViewClient {
    final KongJianLonginActivity activity;

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AnimationHelper.zoomOut(activity.contentLayout);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 如果是qq登录，需另外处理
        if (url.startsWith(SocialAuth.qqRedirectUri)) {
            activity.uri = Uri.parse(activity.callbackUrl);
            String str = "";
            // Parameters follow # when the URL begins with the redirect URI plus ?#, otherwise
            // they follow ?; a URL of that URI plus ?#access_token=abc&expires_in=60 yields
            // access_token=abc&expires_in=60.
            if (url.startsWith(SocialAuth.qqRedirectUri + "?#")) {
                str = url.substring(url.indexOf('#') + 1);
            } else {
                str = url.substring(url.indexOf('?') + 1);
            }
            Bundle bundle = new Bundle();
            // The whole raw parameter string is kept under the key url next to the individual
            // parameters.
            bundle.putString("url", str);
            String[] sourceArr = str.split("&");
            String[] valueArr = null;
            for (String source : sourceArr) {
                valueArr = source.split("=");
                // Pairs with no = or an empty value are skipped, a later duplicate key overwrites
                // an earlier one, and only the text between the first and second = becomes the
                // value.
                if (valueArr.length > 1) {
                    bundle.putString(valueArr[0], URLDecoder.decode(valueArr[1]));
                }
            }
            activity.extras = bundle;
            activity.qzoneToken = activity.extras.getString("access_token");
            activity.expiresIn = activity.extras.getString("expires_in");
            // Without an access_token the login is abandoned by finishing the activity.
            if (activity.qzoneToken == null) {
                activity.finish();
            } else {
                com.tencent.tauth.e.a(activity.qzoneToken, new OAuthCallback(this));
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时不继续加载
        handler.cancel();
    }

    private OAuthWebViewClient(KongJianLonginActivity kongJianLonginActivity) {
        activity = kongJianLonginActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    OAuthWebViewClient(KongJianLonginActivity kongJianLonginActivity, byte unused) {
        this(kongJianLonginActivity);
    }

}
