/*
 * A two-level bitmap cache keyed by URL. Up to 30 recent bitmaps are held strongly in an
 * access-ordered LruBitmapMap, and evicted ones move to a static map of soft references shared by
 * every instance. putBitmap adds only to the first level and ignores null.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 两级Cache - bitmap cache
 *
 */
public final class BitmapCache {

	static final ConcurrentHashMap softCache = new ConcurrentHashMap(15);
	private HashMap lruCache = new LruBitmapMap(this);
	
	public final Bitmap getBitmap(String url) {
		
		Bitmap bitmap = null;
		synchronized (this.lruCache) {
			
			// 先从LruCache尝试读取图片
			bitmap = (Bitmap) this.lruCache.get(url);
			if (bitmap != null) {
			
				// 边读边移动，保证每次读取使用最新的
				this.lruCache.remove(url);
				this.lruCache.put(url, bitmap);
				return bitmap;
			}
		}
		
		// A soft hit is returned without being moved back into the strong level.
		SoftReference sort = (SoftReference) softCache.get(url);
		if (sort != null) {
			
			// 如果软引用中存在就返回
			bitmap = (Bitmap) sort.get();
			if (bitmap != null) {
				return bitmap;
			}
			
			// 如果被垃圾回收器回收了，就从软引用中移除
			softCache.remove(url);
		}
		
		return null;
	}
	
	public final void putBitmap(String url, Bitmap bitmap) {
		
		if (bitmap != null) {
			synchronized (this.lruCache) {
				this.lruCache.put(url, bitmap);
			}
		}
	}
}
