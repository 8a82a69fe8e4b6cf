/*
 * Receives a loaded bitmap for one detail page, shows it and hides that page's progress bar.
 */
package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenravio.penglish.util.BitmapCallback;

final class DetailBitmapCallback implements BitmapCallback {
    final DetailActivity activity;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final int position;

    DetailBitmapCallback(DetailActivity detailactivity, ImageView imageview, ProgressBar progressbar, int position) {
        activity = detailactivity;
        imageView = imageview;
        progressBar = progressbar;
        this.position = position;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // The view, bar and index were captured at construction, so the result goes to the page
        // that started the load even if the user has paged on.
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Once the bitmap is displayed, the page's imageLoading flag is set to false.
        activity.imageLoading[position] = false;
    }
}
