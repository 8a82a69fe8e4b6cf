/*
 * Receives the loaded preview bitmap for TShareActivity and replaces the loading bar with the
 * image.
 */
package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zenravio.penglish.util.OnBitmapLoadedListener;

final class TShareImageCallback implements OnBitmapLoadedListener {
	final TShareActivity activity;

	TShareImageCallback(TShareActivity activity) {
		this.activity = activity;
	}

	public final void onBitmapLoaded(Bitmap bitmap, String path) {
		// On a null bitmap nothing changes, so the views stay as they were before the load.
		if (bitmap != null) {
			activity.previewImage.setVisibility(View.VISIBLE);
			activity.loadingBar.setVisibility(View.GONE);
			activity.previewImage.setImageBitmap(bitmap);
		}
	}
}
