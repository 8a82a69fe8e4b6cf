/*
 * Watches the login WebView for the OAuth redirect. When a page load starts at
 * SocialAuth.weiboRedirectUri, it pulls access_token, expires_in and uid from the URL, saves the
 * session and fetches the user name in the background. It then starts an intent for oauthCallback
 * and closes the login screen.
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
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

final class LoginPageClient extends WebViewClient {
  final UserLoginActivity activity;

  private LoginPageClient(UserLoginActivity loginActivity) {
    this.activity = loginActivity;
  }

  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Only URLs beginning with the redirect URI are handled; other pages load as usual.
    if (url.startsWith(SocialAuth.weiboRedirectUri)) {
      Uri uri = Uri.parse(activity.oauthCallback);;
      Bundle bundle = UserLoginActivity.parseCallbackUrl(url);
      String token = bundle.getString("access_token");
      String expires = bundle.getString("expires_in");
      String uid = bundle.getString("uid");
      // Without access_token the login screen just closes, saving nothing.
      if (token == null) {
        this.activity.finish();
        return ;
      }

      SocialAuth.saveWeiboSession(this.activity, token, expires, uid);
      // UserInfoThread restores the session itself, so it starts only after saveWeiboSession.
      new UserInfoThread(this, uid).start();

      Toast.makeText(this.activity, activity.getResources().getString(R.string.login_sucess), Toast.LENGTH_SHORT).show();
      Intent intent = new Intent();
      // The intent carries every parsed callback value as extras and oauthCallback as its data
      // URI, with no explicit target class.
      intent.putExtras(bundle);
      intent.setData(uri);

      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }

  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Any SSL error cancels the load instead of proceeding.
    handler.cancel();
  }

  /**
   * The byte parameter is unused; it only gives the package a constructor besides the private one.
   */
  LoginPageClient(UserLoginActivity activity, byte b) {
    this(activity);
  }
}
