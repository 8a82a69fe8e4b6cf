/*
 * Drawable callback that sets each loaded drawable on the single image view chosen at
 * construction, whatever key arrives with it.
 */
package com.zenravio.penglish.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenravio.penglish.util.DrawableCallback;

final class DetailImageCallback implements DrawableCallback {
    final DetailActivity activity;
    private final ImageView imageView;

    DetailImageCallback(DetailActivity detailactivity, ImageView imageview) {
        activity = detailactivity;
        imageView = imageview;
    }

    @Override
    public final void onDrawableLoaded(String s, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
