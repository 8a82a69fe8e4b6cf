/*
 * Hands each incoming intent to api, in onCreate and again in onNewIntent, with this activity as
 * the callback target. The req callback opens WX_HomeListActivity with this intent's extras when
 * req.a() returns 3. The resp callback picks a toast text from resp.a.
 */
package com.zenravio.penglish.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenravio.penglish.R;

public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.g{
	private com.tencent.mm.sdk.openapi.f api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxentry);
		api = com.tencent.mm.sdk.openapi.o.a(this, "YOUR_WECHAT_APP_ID", false); //微信对象
		api.a(getIntent(), this); //处理微信传入的请求
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes a later getIntent, as used by the req callback, return this new intent
        // instead of the launch one.
        setIntent(intent);
        api.a(intent, this);
    }
	@Override
	public void a(com.tencent.mm.sdk.openapi.a_2 req) {
		switch (req.a()) {
		case 3:			
			Intent intent = new Intent(this, WX_HomeListActivity.class);
			intent.putExtras(this.getIntent());
			startActivity(intent);
			this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.b resp) {
        int result = R.string.errcode_unknown; 
        // Codes other than -2, -4 and 0 keep the unknown-error text; the activity finishes only on
        // -2 and 0, so on -4 it stays open after the toast.
        switch (resp.a) {
		case -2:
			result = R.string.errcode_cancel;
			this.finish();
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		case 0:
			result = R.string.errcode_success;
			this.finish();
			break;
		}
		 Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
