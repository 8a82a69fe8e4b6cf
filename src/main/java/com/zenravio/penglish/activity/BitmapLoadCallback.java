package com.zenravio.penglish.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.zenravio.penglish.util.OnBitmapReadyListener;

final class BitmapLoadCallback implements OnBitmapReadyListener {
    private final Animation animation;
    final ImageViewerActivity activity;

    BitmapLoadCallback(ImageViewerActivity imageViewerActivity, Animation animation) {
        this.activity = imageViewerActivity;
        this.animation = animation;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // A null bitmap leaves the progress bar showing and skips markLoaded, so the loading
        // state stays as it is.
        if (bitmap != null) {
            activity.imageView.setBitmap(bitmap);
            activity.progressBar.setVisibility(View.GONE);
            activity.imageView.setVisibility(View.VISIBLE);
            activity.imageView.startAnimation(animation);
            // Called last, after the view is visible and animating.
            ImageViewerActivity.markLoaded(activity);
        }
    }
}
