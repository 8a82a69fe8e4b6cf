/*
 * Shows an authorization web page inside the base layout, with the right button and bottom bar
 * hidden. The page is loaded only if the launching intent carries a "url" extra; "oauth_callback"
 * is kept in callbackUrl. Page, progress and touch handling go to helper classes built with this
 * activity. The back key and the back button close the screen.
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

public class KongJianLonginActivity extends BaseActivity {
	
	
	WebView webView;
	Uri uri;
	LinearLayout contentLayout;
	String qzoneToken;
	String expiresIn;
	String requestToken;
	String accessToken;
	String openId;
	String clientId;
	String nickName;
	Bundle extras;
	
	 private Intent intent = null;  
	 String callbackUrl = null;
	 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addBodyView(R.layout.qzone_login);
		AnalyticsHelper.init(this);
		AnalyticsHelper.pageStart(this, "UserLoginActivity");
		
		 webView = (WebView) findViewById(R.id.recommend_view);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);	
		hideRightButton();
		hideBottomBar();
		ImageView backButton = getBackButton();
		backButton.setBackgroundResource(R.drawable.weixin_placeholder);
		setTitleText("授权登录");
		setSubtitleText("");
		AnimationHelper.zoomIn(contentLayout);
		 
	    WebSettings webSettings = webView.getSettings();
	    // JavaScript is enabled so the page can run its scripts; saving passwords is turned off.
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setSavePassword(false);
	    webSettings.setSupportZoom(true);
	    webSettings.setBuiltInZoomControls(true);
	    // LOAD_NO_CACHE fetches every page from the network and ignores cached copies.
	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    
	    webView.setOnTouchListener(new WebViewFocusTouchListener(this));
	    webView.setWebChromeClient(new WebProgressChromeClient(this));
        OAuthWebViewClient client = new OAuthWebViewClient(this, (byte) 0); 
        webView.setWebViewClient(client);
    
    	intent = getIntent();
        // getStringExtra returns null when the extra is absent, so callbackUrl can be null.
        callbackUrl = intent.getStringExtra("oauth_callback");
    	if(!intent.equals(null)){	
    		 // This local variable hides the extras field, so the field stays null.
    		 Bundle extras = intent.getExtras();
    		 if(extras != null){
    	        	if(extras.containsKey("url")){
    	        		 // The WebView is made visible only when a URL is present; otherwise it
    	        		 // keeps the visibility set in the layout.
    	        		 webView.setVisibility(View.VISIBLE);
    	        		 webView.loadUrl(extras.getString("url")); 
    	        	}
    	        }
    	}
    
		backButton.setOnClickListener(new WebCloseClickListener(this));
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The first back press finishes the screen without going back through the WebView history.
	    // Repeats from a held key fall through to super.
	    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
	    finish();
	    	return true; 
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	        AnalyticsHelper.pageEnd(this);
	    }


	    @Override
	    protected void onResume() {
	        super.onResume();
	        AnalyticsHelper.pageResume(this);
	    }
}
