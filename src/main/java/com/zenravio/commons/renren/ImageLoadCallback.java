/*
 * The share screen hands this callback to the bitmap loader. A non-null bitmap swaps the progress
 * bar for the preview and fills it, and each call touches only imagePreview and progressBar.
 */
package com.zenravio.commons.renren;

import android.graphics.Bitmap;
import android.view.View;

import com.zenravio.penglish.util.OnBitmapReadyListener;

/**
 * Shows the loaded preview picture. A null bitmap leaves the loading bar up and the preview hidden.
 */
final class ImageLoadCallback implements OnBitmapReadyListener {
    final RenrenShareActivity activity;

    ImageLoadCallback(RenrenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        if (bitmap != null) {
            activity.imagePreview.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.imagePreview.setImageBitmap(bitmap);
        }
    }
}
