/*
 * Static helpers that share an article's image to WeChat. register creates the api and registers
 * the app id. share checks the network, builds the cached file path from the URL's hashCode, and
 * requires that file to exist. For the friend circle it also requires api.a() to reach the version
 * threshold, then calls sendImage with scene 1; otherwise it uses scene 0. sendImage decodes the
 * cached file with loadBitmap, draws the title on it, attaches a 150x150 thumbnail and sends the
 * request. The static api and imagePath fields are written by share and read by sendImage, so
 * sendImage depends on share having run first.
 */
package com.zenravio.penglish.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.util.BitmapTextRenderer;
import com.zenravio.penglish.util.ImageDownloader;
import com.zenravio.penglish.util.NetworkUtil;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.k;
import com.tencent.mm.sdk.openapi.o;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class WeChatShareUtil {
	
	private static f api;

	public static String shutdownAction =  "shut_down_from_wx";
	
	public static boolean enabled=true;
	
	/**
	 * Set by share and read by sendImage, so it holds the path from the last share call.
	 */
	private static String imagePath;

	/**
	 * Reads the cached copy at imageFile, the path the caller found it at. It returns null when the
	 * file is missing there or decoding fails.
	 */
	public static Bitmap loadBitmap(String imageFile) {
		BitmapFactory.Options options;
		Bitmap bitmap=null;
		try {
			options=new BitmapFactory.Options();
			// RGB_565 takes two bytes per pixel instead of ARGB_8888's four, which halves the
			// decoded size.
			options.inInputShareable=true;
			options.inPurgeable=true;
			options.inPreferredConfig=Bitmap.Config.RGB_565;

			// This bounds-only pass reads the image dimensions without allocating pixels. With an
			// inSampleSize of 2, a 1000x800 file then decodes to 500x400.
			options.inJustDecodeBounds=true;
			BitmapFactory.decodeFile(imageFile,options);
			options.inSampleSize=ImageDownloader.computeSampleSize(options);
			options.inJustDecodeBounds=false;

			FileInputStream stream=new FileInputStream(new File(imageFile));
			bitmap=BitmapFactory.decodeStream(stream,null,options);
			stream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static void register(Context context) {
		api = o.a(context, "YOUR_WECHAT_APP_ID", true);
		api.a("YOUR_WECHAT_APP_ID");
	}
	
	public static void share(Context context, Article item, boolean friendCircle) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
			return;
		}
		
		api = o.a(context, "YOUR_WECHAT_APP_ID");
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Unlike ShareClickListener, this uses only the article's own URL, with no sub-article
			// fallback.
			imagePath=Environment.getExternalStorageDirectory()+"/KDYY/"+item.getImageUrl().hashCode();
		} else {
			File cacheDir = context.getCacheDir();
			imagePath=cacheDir.getPath()+"/"+item.getImageUrl().hashCode();
		}
		
		if (!new File(imagePath).exists()) {
			Toast.makeText(context, "图片没下载完，请稍等", Toast.LENGTH_LONG).show();
		} else {
			if (friendCircle) {
				int wxSdkVersion = api.a();
				// 朋友圈分享所需的最低微信版本
				if (wxSdkVersion >= 553779201) {
					sendImage(item,1);
				} else {
					Toast.makeText(context, "请升级至4.2以上版本微信", Toast.LENGTH_SHORT).show();
				}
			} else {
				sendImage(item,0);
			}
		}
	}
	
	private static void sendImage(Article item,int scene)  {
        Bitmap bmp=BitmapTextRenderer.createTextBitmap(loadBitmap(imagePath),item.getTitle());
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is scaled before recycle, since a recycled bitmap can't be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbBmp);

        k req = new k();
        // The transaction id is "img" plus the current milliseconds, so two sends in the same
        // millisecond would share it.
        req.a = "img" + System.currentTimeMillis();
        req.b = msg;
        req.c_2 = scene;
        api.a(req);
    }
}
