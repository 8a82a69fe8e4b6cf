/*
 * Handler that delivers the bitmap from a message's obj to an OnBitmapLoadedListener, together
 * with the URL it was created for. It is built with the no-argument Handler constructor, so
 * callbacks run on the creating thread's Looper.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadResultHandler extends Handler {
    private final OnBitmapLoadedListener callback;
	final BitmapLoader owner;
	private final String key;

    LoadResultHandler(BitmapLoader bitmaploader, OnBitmapLoadedListener onbitmaploadedlistener, String url) {
    	owner = bitmaploader;
        callback = onbitmaploadedlistener;
        key = url;
    }

	public final void handleMessage(Message message) {
        Bitmap bitmap = (Bitmap)message.obj;
        callback.onBitmapLoaded(bitmap, key);
	}
}
