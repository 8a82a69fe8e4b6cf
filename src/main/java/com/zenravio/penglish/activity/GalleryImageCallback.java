/*
 * Takes bitmaps fetched in the background for the gallery and puts each one into the image view
 * currently tagged with its URL.
 */
package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenravio.penglish.util.OnBitmapLoadedListener;

final class GalleryImageCallback implements OnBitmapLoadedListener {
    final ImageGalleryAdapter adapter;

    GalleryImageCallback(ImageGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        // The view is found by URL tag when the bitmap arrives, so a view scrolled away or reused
        // for another URL is missed and the bitmap is dropped.
        ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(url);
        if (imageView != null && bitmap != null)
            imageView.setImageBitmap(bitmap);
    }
}
