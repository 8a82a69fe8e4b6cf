/*
 * Callback that BitmapLoader gets from ShareListAdapter.getView. It places a loaded bitmap into
 * whichever list row is still tagged with that image path. It also shows the gif mark only when
 * the key ends in "gif".
 */
package com.zenravio.penglish.wxapi;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.penglish.util.OnBitmapLoadedListener;

final class ImageLoadListener implements OnBitmapLoadedListener {
	ImageLoadListener(ShareListAdapter adapter,String imageKey) {
		this.adapter=adapter;
		this.imageKey=imageKey;
	}

	private final String imageKey;
	final ShareListAdapter adapter;
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap,String imagePath) {
		// A row that was recycled for another item carries a different tag, so the lookup returns
		// null and the late bitmap is dropped.
		ImageView gifMark=(ImageView)this.adapter.listView.findViewWithTag(imagePath+"default");

		ImageView imageView=(ImageView)this.adapter.listView.findViewWithTag(imagePath);
		if (imageView!=null && bitmap!=null) {
			imageView.setImageBitmap(bitmap);
			if (this.imageKey.endsWith("gif")) {
				gifMark.setVisibility(View.VISIBLE);
			}
			else {
				gifMark.setVisibility(View.GONE);
			}
		}
	}

}
