/*
 * Shows an authorization page in a WebView inside BaseActivity's frame, with the right button and
 * bottom bar hidden and the back button restyled as a close button. The page comes from the "url"
 * extra of the starting intent. The touch listener, chrome client and web view client are each
 * given this activity. callbackUrl keeps the oauth_callback extra.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.util.AnimationHelper;

/**
 * 
 * ClassName : TUserLoginActivity
 * Description : 授权登录界面
 */
public class TUserLoginActivity extends BaseActivity{
	
	WebView webView;

	Uri loginUri;

	LinearLayout rootLayout;
	
	private Intent intent = null;
	
	String callbackUrl = null;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addBodyView puts this layout into BaseActivity's frame; the findViewById calls below
		// depend on it having run first.
		this.addBodyView(R.layout.qq_loading);
		AnalyticsHelper.init(this);
		AnalyticsHelper.onEvent(this,"UserLoginActivity");
		this.webView = (WebView) this.findViewById(R.id.loading_web_webview);
		this.rootLayout = (LinearLayout) this.findViewById(R.id.loading_web_root);
		this.hideRightButton();
		this.hideBottomBar();
		ImageView backButton= this.getBackButton();
		backButton.setBackgroundResource(R.drawable.share_button_quit);
        this.setTitleText("授权登录");
        this.setSubtitleText("");
		AnimationHelper.zoomIn(this.rootLayout);
		final WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The WebView does not save passwords typed into the page, and LOAD_NO_CACHE makes every
		// load go to the network.
		settings.setSavePassword(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.setOnTouchListener(new TUserLoginTouchListener(this));
		this.webView.setWebChromeClient(new TUserLoginChromeClient(this));
		this.webView.setWebViewClient(new TUserLoginWebViewClient(this));
		this.intent = this.getIntent();
		// getStringExtra returns null when the starting intent has no oauth_callback extra.
		this.callbackUrl = this.intent.getStringExtra("oauth_callback");
		if (!this.intent.equals(null)) {
			Bundle bundle = this.intent.getExtras();
			// Without a "url" extra, nothing is loaded and the WebView keeps the visibility the
			// layout gave it.
			if (bundle != null && bundle.containsKey("url")) {
				this.webView.setVisibility(View.VISIBLE);
				this.webView.loadUrl(bundle.getString("url"));
			}
		}
		backButton.setOnClickListener(new TUserLoginCloseClickListener(this));
	}
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
	@Override
	public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
		// The first back press closes the screen. Repeats from a held key and all other keys go
		// to the default handling.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return super.onKeyDown(n, keyEvent);
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }
 
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }
}
