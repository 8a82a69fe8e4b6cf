/*
 * Hosts the OAuth sign-in page: onCreate loads the oauth_url extra into a JavaScript-enabled,
 * uncached WebView and wires helper classes that share this activity's package-private fields.
 * AuthChromeClient reveals webView and hides loadingLayout when loading completes.
 * AuthWebViewClient watches page starts for the callback URL, stores accessToken and expiresIn,
 * then either finishes or starts AccessTokenTask.
 */
package com.zenravio.commons.renren;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.activity.BaseActivity;
import com.zenravio.penglish.util.AnimationHelper;

public class RenrenAuthActivity extends BaseActivity {

  static String TAG = "RenrenAuthActivity";
  private String oauthUrl;
  private String oauthCallback;
  LinearLayout loadingLayout; 
  WebView webView;
  Uri callbackUri;
  String accessToken;
  String expiresIn;
  private ImageView backButton;

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
      // Only the first back key-down closes the screen; repeats and the key-up go to super, so
      // back never steps through the WebView's page history.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
              && event.getRepeatCount() == 0) {
          finish();
          return true;
      } else {
          return super.dispatchKeyEvent(event);
      }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be attached before the findViewById calls below, or they return null.
      addBodyView(R.layout.renren_auth);
      AnalyticsHelper.init(this);
      AnalyticsHelper.trackPage(this, "RenrenAuthActivity");
      oauthUrl = getIntent().getStringExtra("oauth_url");
      oauthCallback = getIntent().getStringExtra("oauth_callback");
      callbackUri = Uri.parse(oauthCallback);
      loadingLayout = (LinearLayout) findViewById(R.id.rr_loading_container);
      webView = (WebView) findViewById(R.id.rryb_web_view);
      hideRightButton();
      hideBottomBar();
      backButton = getBackButton();
      backButton.setBackgroundResource(R.drawable.rr_back_button);
      setTitleText("\u6388\u6743\u767b\u5f55");
      setSubtitleText("");
      AnimationHelper.zoomIn(loadingLayout);
      backButton.setOnClickListener(new ActionButtonListener(this));
      webView.setOnTouchListener(new AuthTouchListener(this));
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      // Both clients are installed before loadUrl so the first page's progress and page-start
      // events reach them.
      webView.setWebChromeClient(new AuthChromeClient(this));
      webView.setWebViewClient(new AuthWebViewClient(this));
      webView.loadUrl(oauthUrl);
  }
  @Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
}
