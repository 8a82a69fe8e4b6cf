/*
 * Click handler for the image viewer: any click on the bound view finishes the ImageViewerActivity
 * it was given.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    CloseClickListener(ImageViewerActivity imageViewerActivity) {
        activity = imageViewerActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
