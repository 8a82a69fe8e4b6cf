/* Stand-in for the WeChat SDK's image object (not available here): only the members this app uses. */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/**
 * An image for a {@link WXMediaMessage}. The picture is turned into bytes when made, so the caller
 * may recycle its bitmap afterwards.
 */
public class WXImageObject {

	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		imageData = com.tencent.mm.sdk.platformtools.o.a(bitmap);
	}
}
