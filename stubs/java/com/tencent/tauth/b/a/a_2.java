/* Stand-in for the QQ Connect SDK's request listener (not available here): only the members this
 * app calls. The obfuscated name is the SDK's own. */
package com.tencent.tauth.b.a;

import com.tencent.tauth.b.f;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON answer of an open API request into the app's callback: a() when its "ret" is 0
 * (done, as PublishShuoshuoCallback reads it: success toast and close), else a(Object) with the
 * parsed answer (or the raw text when it is not JSON).
 */
public class a_2 {

	private final f callback;

	public a_2(f callback) {
		this.callback = callback;
	}

	/** Takes the answer of the request. */
	public void a(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("ret") == 0) {
				callback.a();
				return;
			}
			callback.a(json);
		} catch (JSONException e) {
			// not an answer of the open API
			callback.a(response);
		}
	}
}
