/*
 * Gets a bitmap for an image URL from memory first, then from a file under KDYY on external
 * storage named by the URL's hashCode. Failing both, it starts an ImageFetchThread whose result
 * reaches the caller's listener through LoadResultHandler. Files are decoded in two passes so that
 * large images are subsampled.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public final class BitmapLoader {
	BitmapCache memoryCache = new BitmapCache();
	private HashMap cache = new HashMap();

	public static Bitmap decodeCachedFile(String url) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inInputShareable = true;
			o.inPurgeable = true;
			o.inPreferredConfig = Bitmap.Config.RGB_565;
			// The first pass reads only the dimensions, so computeSampleSize can choose
			// inSampleSize before any pixels are allocated.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
					+ "/KDYY/" + url.hashCode(), o);
			o.inSampleSize = ImageDownloader.computeSampleSize(o);
			o.inJustDecodeBounds = false;
			FileInputStream fis = new FileInputStream(new File(Environment
					.getExternalStorageDirectory()
					+ "/KDYY/"
					+ url.hashCode()));

			bitmap = BitmapFactory.decodeStream(fis, null, o);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public final Bitmap loadBitmap(Context ctx, String url,
			OnBitmapLoadedListener callback) {
		Bitmap bmp = memoryCache.getBitmap(url);
		if (bmp == null) {
			bmp = decodeCachedFile(url);
			if (bmp != null)
				return bmp;
			// In this path the method returns null and the bitmap arrives later through callback.
			// The handler is created here, so this must run on a thread with a Looper, such as the
			// UI thread.
			LoadResultHandler resultHandler = new LoadResultHandler(this,
					callback, url);
			new ImageFetchThread(this, url, ctx, resultHandler).start();
		}
		return bmp;
	}
}
