/* Stand-in for the WeChat SDK's platform tools (not available here): only the members this app
 * calls. The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class o {

	/** The bitmap as PNG bytes. */
	public static byte[] a(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
