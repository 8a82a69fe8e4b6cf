/* Stand-in for the Tencent Weibo SDK's URL helper (not available here): only the members this app
 * calls. The obfuscated name is the SDK's own. */
package com.tencent.a;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the parameters of an OAuth redirect URL.
 */
public class k {

	/**
	 * The URL's query and fragment parameters ("name=value" pairs joined by '&'), URL-decoded; a
	 * fragment value wins over a query value of the same name.
	 */
	public static Bundle a(String url) {
		Bundle bundle = new Bundle();
		int fragment = url.indexOf('#');
		int query = url.indexOf('?');
		if (query >= 0 && (fragment < 0 || query < fragment)) {
			put(bundle, url.substring(query + 1, fragment < 0 ? url.length() : fragment));
		}
		if (fragment >= 0) {
			put(bundle, url.substring(fragment + 1));
		}
		return bundle;
	}

	private static void put(Bundle bundle, String parameters) {
		for (String pair : parameters.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				bundle.putString(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
			}
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
