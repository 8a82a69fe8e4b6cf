/* Stand-in for the WeChat SDK's API factory (not available here): only the members this app calls.
 * The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes the API object for an app id.
 */
public class o {

	public static f a(Context context, String appId) {
		return new f(appId);
	}

	public static f a(Context context, String appId, boolean checkSignature) {
		return new f(appId);
	}
}
