/*
 * Shows an authorization page in a WebView with JavaScript on, zoom controls enabled and caching
 * off, and attaches its own touch, chrome and page clients. When the launching intent has a url
 * extra, the view is hidden and UserLoginLoadUrlThread is started with those extras. The back
 * button and the back key both finish the screen. parseCallbackUrl turns a callback address into a
 * Bundle of its query and fragment parameters.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.util.AnimationHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class UserLoginActivity extends BaseActivity {
	private Intent intent = null;
	WebView webView;
	LinearLayout loadingLayout;
	String oauthCallback = null;
	
	// 将回调地址中的查询参数与片段参数解析为 Bundle
	public static Bundle parseCallbackUrl(String url) {
		url = url.replace("weiboconnect", "http");
		Bundle bundle;
		
		try {
			URL u = new URL(url);
			bundle = parseQuery(u.getQuery());
			// Fragment entries are added after query entries, so a key present in both takes the
			// fragment's value.
			bundle.putAll(parseQuery(u.getRef()));
		} catch (MalformedURLException e) {
			// An address that URL still cannot parse gives an empty Bundle.
			bundle = new Bundle();
		}
		
		return bundle;
	}
	
	/**
	 * Splits "a=1&b=2" into URL-decoded string entries, where a later duplicate key overwrites an
	 * earlier one. Pairs without "=" or with an empty value are skipped. A null query or fragment
	 * gives an empty Bundle.
	 */
	private static Bundle parseQuery(String query) {
		Bundle bundle = new Bundle();
		
		if (query != null) {
			String[] pairs = query.split("&");
			
			for (String pair : pairs) {
				// For a pair like "a=b=c" the split gives three parts, and only "a" and "b" are
				// kept.
				String[] key = pair.split("=");
				if (key.length > 1)
					bundle.putString(URLDecoder.decode(key[0]), URLDecoder.decode(key[1]));
			}
		}
		
		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		addBodyView(R.layout.usersign);
		
		AnalyticsHelper.init(this);
	    AnalyticsHelper.logEvent(this, "UserLoginActivity");
	    
	    webView = (WebView) findViewById(R.id.loginWebView);
	    loadingLayout = (LinearLayout) findViewById(R.id.usersigin_Progress);
	    
	    hideRightButton();
		hideBottomBar();
		ImageView imageView = getBackButton();
		imageView.setBackgroundResource(R.drawable.comment_toolbar_dismiss);
		setTitleText("授权登录");
		setSubtitleText("");
		
		AnimationHelper.zoomIn(loadingLayout);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnTouchListener(new UserLoginTouchListener(this));
        webView.setWebChromeClient(new UserLoginChromeClient(this));
        webView.setWebViewClient(new LoginPageClient(this, (byte) 0));
	    
        intent = this.getIntent();
        // oauthCallback is read straight from the intent's extras and is null when absent.
        oauthCallback = intent.getStringExtra("oauth_callback");
        // equals(null) returns false for any non-null object, so this block runs for every intent
        // that reaches it.
        if (!intent.equals(null)) {
        	Bundle extras = intent.getExtras();
			if ((extras != null) && extras.containsKey("url")) {
				webView.setVisibility(WebView.INVISIBLE);
				new UserLoginLoadUrlThread(this, extras).start();
			}
        }
    
        imageView.setOnClickListener(new UserLoginCloseClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 手机屏幕上的按键被按下时的处理方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back event of a press finishes the screen; repeated events go to the base
		// class.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			finish();
			
		      return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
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
