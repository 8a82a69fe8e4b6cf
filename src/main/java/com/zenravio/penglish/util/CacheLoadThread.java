/*
 * Reads the bitmap for a path from the owner's bitmapStore on this thread. It then sends the
 * bitmap, possibly null, as obj of a what-0 message to the given handler, whose Looper thread
 * receives it.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class CacheLoadThread extends Thread {
	private final String path;
	private final Handler handler;
	final AsyncImageLoader owner;

	CacheLoadThread(AsyncImageLoader asyncimageloader, String url, Handler resultHandler) {
		owner = asyncimageloader;
		path = url;
		handler = resultHandler;
	}

	public final void run() {
		Bitmap bitmap = owner.bitmapStore.getBitmap(path);
		Message m = handler.obtainMessage(0, bitmap);
		handler.sendMessage(m);
	}
}
