/* Stand-in for the WeChat SDK's "get content from the app" request (not available here): only
 * the members this app uses. The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * WeChat asks the app for content to send; the app answers with an {@link e} of the same
 * transaction.
 */
public class d extends a_2 {

	/** Command type of this request. */
	static final int TYPE = 3;

	/** The request carried in an intent's extras. */
	public d(Bundle extras) {
		a = extras.getString(EXTRA_TRANSACTION);
	}

	@Override
	public int a() {
		return TYPE;
	}
}
