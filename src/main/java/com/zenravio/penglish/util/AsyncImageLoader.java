/*
 * loadImage starts a CacheLoadThread for the url and returns null at once. The result reaches the
 * listener through the ResultHandler handed to that thread. Each loader makes its own BitmapStore.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 一个异步(非阻塞)的图片加载工具
 */
public final class AsyncImageLoader {

	BitmapStore bitmapStore;
	private Context context;

	public AsyncImageLoader(Context context) {

		this.context = context;
		this.bitmapStore = new BitmapStore(this.context);
	}

	public final Bitmap loadImage(final String url, final OnBitmapReadyListener listener) {

		ResultHandler resultHandler = new ResultHandler(this, listener, url);
		new CacheLoadThread(this, url, resultHandler).start();
		return null;
	}
}
