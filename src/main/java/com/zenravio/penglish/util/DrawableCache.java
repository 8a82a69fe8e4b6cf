/*
 * Loads drawables by URL and keeps soft references to them in drawableMap. loadDrawable returns a
 * cached drawable directly while it is still live. Otherwise it starts a DrawableLoadThread and
 * returns null, and the callback later gets the drawable or null.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public final class DrawableCache {

	Context context;
	ConcurrentHashMap drawableMap;
	File cacheDir;

	public DrawableCache(Context context) {

		this.context = context;
		this.drawableMap = new ConcurrentHashMap();

		// This is the same folder downloadToCache picks for "/KDYY/", so downloaded files are
		// found here.
		if (Environment.getExternalStorageState().equals("mounted")) {
			this.cacheDir = new File(Environment.getExternalStorageDirectory() + "/KDYY/");
		} else {
			this.cacheDir = this.context.getCacheDir();
		}
		
		if (!(this.cacheDir.exists())) {
			this.cacheDir.mkdirs();
		}

	}

	public final Drawable loadDrawable(String url, DrawableCallback callback) {

		Drawable drawable = null;
		// A null or empty url returns null and never calls back.
		if ((url == null) || (url.equals(""))) {
			return null;
		}

		// from soft reference
		if (this.drawableMap.containsKey(url.toString())) {

			drawable = (Drawable) ((SoftReference) this.drawableMap.get(url.toString())).get();

			if (drawable != null) {
				return drawable;
			}
		}

		// The handler is made on the calling thread, so that thread needs a Looper, and the
		// callback runs there.
		DrawableCallbackHandler resultHandler = new DrawableCallbackHandler(this, callback, url);
		new DrawableLoadThread(this, url, resultHandler).start();

		return null;
	}
}
