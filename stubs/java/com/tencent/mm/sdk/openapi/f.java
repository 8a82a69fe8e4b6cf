/* Stand-in for the WeChat SDK's API object (not available here): only the members this app calls.
 * The obfuscated name is the SDK's own. There is no WeChat on this machine: what the app sends is
 * kept (see sent) instead of being delivered, and incoming intents are read from their extras. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's link to WeChat: registration, the WeChat API level, sending requests and responses,
 * and handing incoming intents to the app's {@link g}.
 */
public class f {

	/** API level of the WeChat on this device: 4.2, the first with moments. */
	static final int SUPPORTED_API = 0x21020001;

	/** The last request or response sent to WeChat by any API object. */
	public static volatile Object sent;

	private final String appId;

	f(String appId) {
		this.appId = appId;
	}

	/** Registers the app id with WeChat. */
	public boolean a(String appId) {
		Log.i("WXApi", "registered " + appId);
		return true;
	}

	/** The WeChat API level. */
	public int a() {
		return SUPPORTED_API;
	}

	/** Sends a request to WeChat. */
	public boolean a(a_2 req) {
		Log.i("WXApi", appId + " sends request type " + req.a() + ", transaction " + req.a);
		sent = req;
		return true;
	}

	/** Sends a response to WeChat. */
	public boolean a(b resp) {
		Log.i("WXApi", appId + " sends response, transaction " + resp.c_2);
		sent = resp;
		return true;
	}

	/**
	 * Hands what WeChat put in intent's extras to handler: a {@link d} when it asks for content,
	 * else a response. Returns false for an intent that does not come from WeChat.
	 */
	public boolean a(Intent intent, g handler) {
		Bundle extras = intent.getExtras();
		if (extras == null || !extras.containsKey(a_2.EXTRA_TYPE)) {
			return false;
		}
		if (extras.getInt(a_2.EXTRA_TYPE) == d.TYPE) {
			handler.a(new d(extras));
		} else {
			handler.a(new b(extras));
		}
		return true;
	}
}
