/*
 * Maps a url to its FileCache file, downloads into it with ImageDownloader when the file is
 * missing or empty, then decodes it with BitmapFactory. Nothing is kept in memory between calls.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片存储: the picture of a url from the /KDYY/ cache folder (file named by the url's hashCode),
 * downloaded there first when it is missing. It blocks while downloading, so callers on the UI
 * thread should only ask for pictures already cached.
 */
public final class BitmapStore {

	private Context context;
	private FileCache fileCache;

	public BitmapStore(Context context) {
		this.context = context;
		this.fileCache = new FileCache(context);
	}

	/**
	 * Returns null when the download fails or the file cannot be decoded.
	 */
	public final Bitmap getBitmap(String url) {
		File file = fileCache.getCacheFile(url);
		// An empty file counts as missing, so a zero-length file is fetched again rather than
		// decoded.
		if (!file.isFile() || file.length() == 0) {
			// downloadToCache writes to the same folder FileCache chose and returns true on failure.
			if (ImageDownloader.downloadToCache(context, url, "/KDYY/", null)) {
				return null;
			}
		}
		// Decoding happens on every call, even for a cached file.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
