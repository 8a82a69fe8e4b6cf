/*
 * Picks one cache directory per instance and maps each URL to a file inside it, named by the URL's
 * hashCode.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileCache {

	File cacheDir;

	public FileCache(Context context) {
		// 如果有SD卡则在SD卡中建一个KDYY的目录存放缓存的图片
		// 没有SD卡就放在系统的缓存目录中
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),"/KDYY/");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File getCacheFile(String url) {
		// Example: a hashCode of -42 gives the file name "-42"; URLs with equal hashCode map to
		// the same file.
		String filename = String.valueOf(url.hashCode());
	    
		return new File(cacheDir, filename);

	}
}
