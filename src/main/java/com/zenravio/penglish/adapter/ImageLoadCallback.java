/*
 * Called by BitmapLoader when a picture for FavoriteListAdapter finishes loading. It finds the row
 * views still tagged with the loaded URL and sets the bitmap, showing the gif badge only for URLs
 * ending in "gif".
 */
package com.zenravio.penglish.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.penglish.util.OnBitmapLoadedListener;

final class ImageLoadCallback implements OnBitmapLoadedListener {
	final FavoriteListAdapter adapter;
	private final String imageUrl;

	ImageLoadCallback(FavoriteListAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		ImageView gifIcon = (ImageView) adapter.listView.findViewWithTag(url+"default");
		ImageView iconView = (ImageView) adapter.listView.findViewWithTag(url);
		// No match means the row was rebound to another picture, so the bitmap is dropped.
		if (iconView != null && bitmap != null) {
			iconView.setImageBitmap(bitmap);

			if (imageUrl.endsWith("gif")) {

				gifIcon.setVisibility(View.VISIBLE);
			} else {
				gifIcon.setVisibility(View.GONE);
			}
		}
	}
}
