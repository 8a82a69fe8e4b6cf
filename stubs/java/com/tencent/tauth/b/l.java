/* Stand-in for the QQ Connect SDK's log (not available here): only the members this app calls.
 * The obfuscated name is the SDK's own. */
package com.tencent.tauth.b;

import android.util.Log;

/**
 * The SDK's log.
 */
public class l {

	public static void a(String tag, String message) {
		Log.i(tag, message);
	}
}
