/*
 * Full-screen launch screen. It registers the device on a background thread when no ServerInfo is
 * cached, and after one second hands off to TabHostActivity. registerDevice builds a signed URL
 * from the device id, model and timestamp, then fetches it. It stores the cid, uid, nickname and
 * key fields of the JSON reply through PocketStore. The back key cancels the timed task and opens
 * TabHostActivity at once with its own transition.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.db.PocketStore;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.HttpUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;
import com.zenravio.penglish.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PEnglishActivity extends Activity {
    private Handler initHandler;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      //记录启动
        AnalyticsHelper.init(this);
        //全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested and fullscreen is set before setContentView, as the
        // window needs.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        ServerInfo dataManager = FirstItemLoader.firstCachedItem(this);
        // Registration runs only when firstCachedItem finds no stored user.
        if (dataManager == null) {//本地没有用户信息时注册设备
    		new Thread(new PEnglishLoadRunnable(this)).start();
         }
        initHandler = new Handler();
        // The handler is kept in a field so onKeyDown can cancel this 1000 ms task.
        initHandler.postDelayed(new PEnglishInitRunnable(this),1000L);
    }
	public final void registerDevice() throws JSONException {
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();	
		// Spaces are removed from the model before it goes into the URL, so "A B" becomes "AB".
		String model  = android.os.Build.MODEL;
		Utils utils = new Utils();
		PocketStore ps = new PocketStore(this);
		String timestamp = TimestampFormatter.currentTimestamp();
		// HttpUtil.fetchString does blocking network work, so this method has to run off the UI
		// thread.
		String url = UrlBuilder.buildRegisterUrl("1101","10002",imei,model.replace(" ", ""),"10",timestamp,"YOUR_APP_SECRET");
		String responseString = HttpUtil.fetchString(url);
		if (!responseString.equals(null) && !responseString.equals("")) {
			JSONObject responseJSON = new JSONObject(responseString);
			// Response keys map as cid to userId and uid to token. getString throws JSONException
			// on a missing key, which leaves the method before the store is opened.
			String userId = responseJSON.getString("cid");
			String token = responseJSON.getString("uid");
			String nickname = responseJSON.getString("nickname");
		    String sessionKey = responseJSON.getString("key");
			ServerInfo si = new ServerInfo();
			si.setUserId(userId);
			si.setToken(token);
			si.setNickname(nickname);
			si.setSessionKey(sessionKey); 
			// The store is opened just before the insert.
			ps.open();
			ps.insertUser(si);
           }else{
        	  // This runs on the registration thread, so the toast is shown from the UI thread.
        	  runOnUiThread(new Runnable() {
        		  public void run() {
        			  Toast.makeText(PEnglishActivity.this, "链接超时~~", Toast.LENGTH_SHORT).show();
        		  }
        	  });
           }
           // close runs after either branch: after the insert, or after the toast is queued.
           ps.close();
	}
public final void openMainTab(){
	Intent intent = new Intent();
	intent.setClass(PEnglishActivity.this, TabHostActivity.class);
	startActivity(intent);
	finish();
	// The transition override needs a version above DONUT; (0, 0) switches to the tab screen with
	// no animation.
	if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT ){
		new PEnglishActivityReference(this);
		overridePendingTransition(0, 0);
	}
}
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK   
         ){  
        	// The timed opening is dropped, so TabHostActivity is opened once.
        	initHandler.removeCallbacksAndMessages(null);
        	Intent intent = new Intent();
        	intent.setClass(PEnglishActivity.this, TabHostActivity.class);
        	startActivity(intent);
        	finish();
        	if( Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT ){
        		new PEnglishActivityHolder(this);
        		overridePendingTransition(R.anim.my_scale_action,R.anim.alpha_action);
        		}
            }
        return false;  
    }  
}
