/*
 * Handler that passes the Bitmap in a message's obj to an OnBitmapReadyListener, on the thread
 * whose Looper it was built on.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
	private final String key;
	private final OnBitmapReadyListener listener;
	final AsyncImageLoader owner;

	ResultHandler(AsyncImageLoader loader, OnBitmapReadyListener onbitmapreadylistener, String url) {
		owner = loader;
		listener = onbitmapreadylistener;
		key = url;
	}

	public final void handleMessage(Message message) {
		listener.onBitmapReady((Bitmap) message.obj);
	}
}
