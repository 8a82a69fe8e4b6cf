/*
 * On click, resets the viewer's zoom, ignoring clicks until the image view exists and loaded has
 * been set by a successful bitmap load.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class ResetZoomClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    ResetZoomClickListener(ImageViewerActivity imageViewerActivity) {
        activity = imageViewerActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.imageView != null && activity.loaded)
            activity.imageView.resetZoom();
    }
}
