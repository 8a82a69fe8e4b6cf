/*
 * Receives bitmaps loaded by BitmapLoader for ImageListAdapter. The bitmap is set on the list view
 * tagged with its URL. When no view matches or the bitmap is null, the view captured at bind time
 * gets the fallback background instead.
 */
package com.zenravio.penglish.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenravio.penglish.R;
import com.zenravio.penglish.util.OnBitmapLoadedListener;

final class ListImageCallback implements OnBitmapLoadedListener {
	final ImageListAdapter adapter;
	private final ImageView imageView;

	ListImageCallback(ImageListAdapter adapter, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public final void onBitmapLoaded(Bitmap bitmap, String url) {

		ImageView iconView = (ImageView) adapter.listView.findViewWithTag(url);

		if (iconView != null && bitmap != null) {
			iconView.setImageBitmap(bitmap);
		} else {
			imageView.setBackgroundResource(R.drawable.sinaimage);
		}
	}
}
