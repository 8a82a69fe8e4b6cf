/*
 * Static image helpers. computeSampleSize picks a decode sample size from a bitmap's bounds. The
 * two download methods stream a URL over HTTP GET into a file named by the url's hashCode, and
 * both return true on failure and false on success.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageDownloader {
	
	public static int computeSampleSize(BitmapFactory.Options options) {
		
		// result is the smallest whole number for which width*height divided by result squared is
		// at most 360000. For example, 1200x1200 gives 2 and 3000x2000 gives 5.
		int result = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / 360000.0D));
		// Up to 8 the value rounds up to a power of two, so 5 becomes 8 and 0 becomes 1. Above 8
		// it rounds up to a multiple of 8, so 17 becomes 24.
		if (result <= 8) {
			int i;
			for (i = 1; i < result; i <<= 1);
			return i;
		}

		return (result + 7) / 8 * 8;
	}

	public static boolean downloadToCache(Context context, String url, String dir, ProgressBar progressBar){
		
		HttpClient httpClient = null;
		FileOutputStream fos = null;
		InputStream is = null;
		
		boolean result = true;
		File file = null;
		// With no mounted external storage, the app cache dir is used and dir is ignored.
		if(Environment.getExternalStorageState().equals("mounted")){
			
			file = new File(Environment.getExternalStorageDirectory(), dir);
		}else {
			
			file = context.getCacheDir();
		}
		
		if (!file.exists() && !file.isDirectory()) {
			
			file.mkdirs();
		}
		
		httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
				
		try{
				
			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			// HttpEntity reports a negative length when it is unknown; the percentages then go
			// negative and the bar is never moved.
			float length = (float) entity.getContentLength();
			is = entity.getContent();
				
			if(is != null){
					
				fos = new FileOutputStream(file + "/" + url.hashCode());
				byte[] buffer = new byte[1024];
				int count = 0;
				float downloaded = 0.0F;
				int precent = 0;
				int currPrecent = 0;
					
				while((count = is.read(buffer)) != -1){
						
					fos.write(buffer, 0, count);
					downloaded = count + downloaded;
					// Example: with length 4096, the bar goes to 25 after the first 1024-byte
					// read.
					currPrecent = (int) (100.0F * downloaded / length);
					if(currPrecent > precent && progressBar != null){
						
						progressBar.setProgress(currPrecent);
					}
					precent = currPrecent;
				}
			}
			// With no content stream, fos is still null, so flush throws and the catch reports
			// failure.
			fos.flush();
			result = false;
			fos.close();
			
		}catch (Exception e) {
			
			result = true;
		}finally {
			
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public static boolean downloadToExternal(String url, String dir){
		
		boolean result = false;
		// A null url does nothing and returns false.
		if(url != null){
			
			FileOutputStream fos = null;
			InputStream is = null;
			File file = new File(Environment.getExternalStorageDirectory() + dir);
			if (!file.exists() && !file.isDirectory()) {

				file.mkdirs();
			}
			
			try {
				
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet get = new HttpGet(url + "");
				HttpResponse response = httpClient.execute(get);
				HttpEntity entity = response.getEntity();
				float length = (float) entity.getContentLength();
				is = entity.getContent();
				int count = 0;
				byte[] buffer = new byte[1024];
				if (is != null) {
					
					// No separator is added, so dir must end with a slash: "/KDYY/" gives the KDYY
					// folder followed by the hash.
					fos = new FileOutputStream(Environment.getExternalStorageDirectory() + dir + url.hashCode());
					while ((count = is.read(buffer)) != -1) {
						
						fos.write(buffer, 0, count);
					}
				}
				fos.flush();
				fos.close();
				
			} catch (IOException e) {
				
				// Only IOException is caught here; other exceptions reach the caller.
				e.printStackTrace();
				result = true;
				System.out.println("异常--》下载图片");
			} finally {
				
				try {
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
