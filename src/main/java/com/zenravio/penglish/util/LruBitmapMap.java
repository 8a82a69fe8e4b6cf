/*
 * An access-ordered map for BitmapCache's strong level. After each put that takes it past 30
 * entries, the least recently used bitmap moves into the shared soft cache and is dropped here.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap {

	final BitmapCache owner;
	
	LruBitmapMap(BitmapCache owner) {
		super(15, 0.75F, true);
		this.owner = owner;
	}
	
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {

		if (size() > 30) {
			
			// 如果大于30个，用软引用保存
			BitmapCache.softCache.put(((String) eldest.getKey()), new SoftReference((Bitmap) eldest.getValue()));
			return true;
		}
		
		return false;
	}
}
