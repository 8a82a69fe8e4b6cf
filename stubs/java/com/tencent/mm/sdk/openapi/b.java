/* Stand-in for the WeChat SDK's base response (not available here): only the members this app uses.
 * The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A response between WeChat and the app: error code (0 success, -2 cancelled, -4 denied) and the
 * transaction of the request it answers. In an intent's extras the error code is under
 * {@link #EXTRA_ERRCODE}, the transaction under {@link a_2#EXTRA_TRANSACTION}.
 */
public class b {

	public static final String EXTRA_ERRCODE = "wx_errcode";

	/** Error code. */
	public int a;

	/** The transaction of the answered request. */
	public String c_2;

	public b() {
	}

	/** A response as WeChat sends it in an intent's extras. */
	b(Bundle extras) {
		a = extras.getInt(EXTRA_ERRCODE);
		c_2 = extras.getString(a_2.EXTRA_TRANSACTION);
	}
}
