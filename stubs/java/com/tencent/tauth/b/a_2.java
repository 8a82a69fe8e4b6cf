/* Stand-in for the QQ Connect SDK's open API request (not available here): only the members this
 * app calls. The obfuscated name is the SDK's own. There is no QQ server (no network): the answer
 * is made from the request, on a background thread, in the open API's JSON form. */
package com.tencent.tauth.b;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one open API request and hands its JSON answer to a listener.
 */
public class a_2 {

	/**
	 * Requests url with params by method. shuoshuo/add_topic with an access token and text ("con")
	 * answers ret 0 and echoes what was posted (all but the token); any other call answers an error.
	 */
	public void a(final String url, final Bundle params, final String method,
			final com.tencent.tauth.b.a.a_2 listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.a(answer(url, params, method));
			}
		}).start();
	}

	private static String answer(String url, Bundle params, String method) {
		JSONObject json = new JSONObject();
		try {
			if (!url.endsWith("/shuoshuo/add_topic") || !"POST".equals(method)) {
				json.put("ret", -1).put("msg", "unknown request " + method + " " + url);
			} else if (params.getString("access_token") == null || params.getString("con") == null) {
				json.put("ret", 100).put("msg", "access_token and con are required");
			} else {
				json.put("ret", 0).put("msg", "ok");
				for (String key : params.keySet()) {
					if (!key.equals("access_token")) {
						json.put(key, params.getString(key));
					}
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Log.i("TencentOpenAPI", method + " " + url + " -> " + json);
		return json.toString();
	}
}
