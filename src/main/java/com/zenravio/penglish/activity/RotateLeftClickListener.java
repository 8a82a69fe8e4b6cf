/*
 * On click, rotates the viewer's image by -90, the opposite of RotateRightClickListener's +90,
 * doing nothing until the image view exists and has loaded.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class RotateLeftClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    RotateLeftClickListener(ImageViewerActivity imageViewerActivity) {
        activity = imageViewerActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.imageView != null && activity.loaded)
            activity.imageView.rotateBy(-90);
    }
}
