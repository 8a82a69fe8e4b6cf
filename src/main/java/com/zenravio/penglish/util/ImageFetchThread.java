/*
 * Background loader for BitmapLoader that makes sure the image file for a URL exists in KDYY on
 * external storage. It then decodes the file, passes the result to the owner's memory cache and
 * hands it to the handler as a what-0 message.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;

final class ImageFetchThread extends Thread {
	private final String url;
	private final Context context;
	private final Handler handler;
	final BitmapLoader owner;

	ImageFetchThread(BitmapLoader owner, String url, Context context, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.handler = handler;
	}

	public final void run() {
		Bitmap bitmap = null;
		boolean failed = false;

		File image_file = new File(Environment.getExternalStorageDirectory()
				+ "/KDYY/" + url.hashCode());
		if (!image_file.isFile()) {
			failed = ImageDownloader.downloadToCache(context, url, "/KDYY/",
					null);
		} else {
			long file_size = 0;
			try {
				FileInputStream fis = new FileInputStream(image_file);
				// The size is counted in thousands of bytes. Any file under 1000 bytes, or one
				// that could not be opened, counts as zero and is deleted and fetched again.
				file_size = fis.available() / 1000;
				fis.close();
			} catch (Exception e) {
				System.out.println("异常-》图片文件大小判断");
			}
			if (file_size <= 0) {
				image_file.delete();
				failed = ImageDownloader.downloadToExternal(url, "/KDYY/");
			}
		}
		// A true result from either download call skips decoding; the null bitmap is still passed
		// to putBitmap and sent.
		if (!failed) {
			bitmap = BitmapLoader.decodeCachedFile(url);
		}
		owner.memoryCache.putBitmap(url, bitmap);
		Message message = handler.obtainMessage(0, bitmap);
		handler.sendMessage(message);
	}
}
