/*
 * Watches the login web view. Each finished page runs AnimationHelper.zoomOut on rootLayout. A
 * page starting at the Tencent redirect URI is taken as the login result: its token fields are
 * saved and sent on to the callback URI, and then the activity closes. SSL errors cancel the load.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.AnimationHelper;

final class TUserLoginWebViewClient extends WebViewClient {

	final TUserLoginActivity activity;

	TUserLoginWebViewClient(TUserLoginActivity activity) {
		this.activity = activity;
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AnimationHelper.zoomOut(activity.rootLayout);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// 授权回调地址：解析令牌并保存
		if (url.startsWith(SocialAuth.tencentRedirectUri)) {
			activity.loginUri = Uri.parse(
					activity.callbackUrl);
			Bundle bundle = com.tencent.a.k.a(url);

			// A key missing from the bundle yields null, which is saved and forwarded as is.
			String access_token = bundle.getString("access_token");
			String expires = bundle.getString("expires_in");
			String openId = bundle
					.getString("openid");
			String name = bundle.getString("nick");

			SocialAuth.saveTencentSession(activity, access_token, expires, openId, name);

			// The intent names no component, only the callback URI as data plus every bundle
			// entry, so it goes to whichever activity handles that URI.
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setData(activity.loginUri);

			activity.startActivity(intent);
			activity.finish();
		}
	}

	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		// cancel() stops the page load rather than going on past the certificate error.
		handler.cancel();
	}
}
