/*
 * Background half of DrawableCache.loadDrawable. It makes sure the url's file exists under the
 * owner's cacheDir, downloading it when missing or under 1000 bytes, then decodes it. It stores a
 * soft reference in drawableMap and posts the drawable, or null, as message what 0.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

final class DrawableLoadThread extends Thread {

	final DrawableCache owner;
	private final String url;
	private final Handler handler;
	
	DrawableLoadThread(DrawableCache owner, String url, Handler handler) {
		super();
		this.owner = owner;
		this.url = url;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		
		// The file name is the url's hashCode, the same name downloadToCache writes.
		File f = new File(this.owner.cacheDir.toString() + "/" + this.url.hashCode());
		boolean failed = false;
		if (!f.isFile()) {
			
			// downloadToCache writes to the folder cacheDir names and returns false on success.
			failed = ImageDownloader.downloadToCache(this.owner.context, this.url, "/KDYY/", null);

		} else {
			FileInputStream fis = null;
			int size = 0;
			
			try {
				fis = new FileInputStream(f);
				// available() divided by 1000, so 999 bytes gives 0 and the file is replaced. An
				// open error also leaves 0.
				size = fis.available() / 1000;
				fis.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (size <= 0) {
				
				f.delete();
				failed = ImageDownloader.downloadToCache(this.owner.context, this.url, "/KDYY/", null);	
			}
		}
		
		Message msg = null;
		if(failed == false){
			
			Bitmap lastImage = BitmapFactory.decodeFile(this.owner.cacheDir.toString() + "/" + this.url.hashCode());
           
			// A file that does not decode sends null, as a failed download does, and is not kept.
			BitmapDrawable drawable = (lastImage != null) ? new BitmapDrawable(lastImage) : null;
			
			// Stored under url.toString(), the key that loadDrawable looks up.
			if (drawable != null)
				this.owner.drawableMap.put(this.url.toString(), new SoftReference(drawable));
			msg = this.handler.obtainMessage(0, drawable);
			this.handler.sendMessage(msg);
			
		}else {
			
			msg = this.handler.obtainMessage(0, null);
			this.handler.sendMessage(msg);
		}
	}
}
