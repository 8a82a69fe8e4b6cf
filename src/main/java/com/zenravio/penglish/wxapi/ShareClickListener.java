/*
 * Click handler on a row's subtitle that shares the row's image to WeChat. With a network, it
 * picks the same image URL the row displays and locates the cached file named after that URL's
 * hashCode. If the file is not there yet it shows a toast and stops. Otherwise it draws the
 * article's title onto the image and wraps the result in a WXMediaMessage with a 150x150
 * thumbnail. It sends the message through api.a and then broadcasts "finish".
 */
package com.zenravio.penglish.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.util.BitmapTextRenderer;
import com.zenravio.penglish.util.NetworkUtil;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.o;

import java.io.File;

final class ShareClickListener implements OnClickListener {

    ShareClickListener(ShareListAdapter adapter, Article item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(adapter.context)) {
            f api = o.a(adapter.context, "YOUR_WECHAT_APP_ID");
            String imageUrl = item.getImageUrl();
            // The row shows the sub-article's image when the article has none of its own.
            if (item.getSubArticle() != null && (imageUrl == null || imageUrl.equals("")))
                imageUrl = item.getSubArticle().getImageUrl();
			String imageFile;
    		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    			// Uses the same naming as WeChatShareUtil.share: a URL whose hashCode is -42 maps
    			// to <external storage>/KDYY/-42, or to <cache dir>/-42 when storage is not
    			// mounted.
    			imageFile=Environment.getExternalStorageDirectory()+"/KDYY/"+imageUrl.hashCode();
    		} else {
    			File cacheDir = adapter.context.getCacheDir();
    			imageFile=cacheDir.getPath()+"/"+imageUrl.hashCode();
    		}

            if(!new File(imageFile).exists()){
            	Toast.makeText(adapter.context, "图片没下载完，请稍等", Toast.LENGTH_LONG).show();
            	return;
            }

            // The title drawn is always the article's own, even when the image came from the
            // sub-article.
            Bitmap bmp = BitmapTextRenderer.createTextBitmap(WeChatShareUtil.loadBitmap(imageFile), item.getTitle());
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail has to be scaled before bmp.recycle(), because a recycled bitmap can
            // no longer be read.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbBmp);

            e req = new e();
            // Copies the request data held statically by WX_HomeListActivity.
            req.c_2 = WX_HomeListActivity.wxRequestData;
            req.d = msg;
            api.a(req);

            // This broadcast is sent only after the request has been handed to api.a.
            adapter.context.sendBroadcast(new Intent("finish"));
        } else {
            Toast.makeText(adapter.context, "无网络", Toast.LENGTH_SHORT).show();
        }
    }

    private final Article item;

    final ShareListAdapter adapter;
}
