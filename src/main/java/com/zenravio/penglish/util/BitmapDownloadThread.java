/*
 * Fetches one image into the file cache and hands it to a Handler. The cache file is named by the
 * url's hashCode under the owner's cacheDir and is downloaded when absent or too small. It is then
 * decoded, stored at position in the owner's bitmaps array and sent as message what 0. A failed
 * download sends null.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;

final class BitmapDownloadThread extends Thread {

	final BitmapCache2 owner;
	private final String url;
	private final ProgressBar progressBar;
	private final int position;
	private final Handler handler;
	
	BitmapDownloadThread(BitmapCache2 owner, String url, ProgressBar progressBar, int position, Handler handler) {
		super();
		this.owner = owner;
		this.url = url;
		this.progressBar = progressBar;
		this.position = position;
		this.handler = handler; 
	}
	
	@Override
	public final void run() {
		
		File f = new File(this.owner.cacheDir.toString() + "/" + this.url.hashCode());
		boolean failed = false;
		if (!f.isFile()) {
			
			failed = ImageDownloader.downloadToCache(this.owner.context, this.url, "/KDYY/", this.progressBar);

		} else {
			FileInputStream fis = null;
			int size = 0;
			
			try {
				fis = new FileInputStream(f);
				// Size counts whole thousands of bytes, so a 999-byte file gives 0 and is deleted
				// and fetched again, while 2500 bytes gives 2 and is kept. If opening fails, size
				// also stays 0.
				size = fis.available() / 1000;
				fis.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (size <= 0) {
				
				f.delete();
				failed = ImageDownloader.downloadToCache(this.owner.context, this.url, "/KDYY/", this.progressBar);	
			}
		}
		
		Message msg = null;
		// downloadToCache returns false on success. An existing file skips the download and also
		// leaves failed false, so it is decoded.
		if(failed == false){
			
			Bitmap lastImage = BitmapFactory.decodeFile(this.owner.cacheDir.toString() + "/" + this.url.hashCode());
			this.owner.bitmaps[this.position] = lastImage;
			msg = this.handler.obtainMessage(0, lastImage);
			this.handler.sendMessage(msg);
		}else {
			
			msg = this.handler.obtainMessage(0, null);
			this.handler.sendMessage(msg);
		}
		
	}
}
