/*
 * Each call hands the download to a new BitmapDownloadThread, giving it this object (so it can
 * reach cacheDir and the bitmaps array), the url, the progress bar and the page position. The
 * result comes back through a Handler made on the calling thread, whose message object is passed
 * to the callback. The bitmaps array must be sized by the caller before loadBitmap is used.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;

/**
 * 按页缓存图片: one bitmap slot per detail page (bitmaps, sized by the caller), filled from the
 * /KDYY/ cache folder or downloaded there by BitmapDownloadThread.
 */
public final class BitmapCache2 {

	Context context;
	public File cacheDir;
	/**
	 * Left null by the constructor; the caller allocates one slot per page before any load indexes
	 * it by position.
	 */
	public Bitmap[] bitmaps;

	public BitmapCache2(Context context) {
		this.context = context;
		// The folder ImageDownloader.downloadToCache writes to, made by FileCache.
		this.cacheDir = new FileCache(context).cacheDir;
	}

	/**
	 * Loads the picture of url into bitmaps[position] on a new thread; the callback gets it, or
	 * null on failure, on the calling thread. The progress bar follows the download.
	 */
	public final void loadBitmap(int position, String url, final BitmapCallback callback, ProgressBar progressBar) {
		// A no-argument Handler binds to the calling thread's Looper, so loadBitmap must run on a
		// thread that has one; a null msg.obj reaches the callback as null.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				callback.onBitmapLoaded((Bitmap) msg.obj);
			}
		};
		new BitmapDownloadThread(this, url, progressBar, position, handler).start();
	}
}
