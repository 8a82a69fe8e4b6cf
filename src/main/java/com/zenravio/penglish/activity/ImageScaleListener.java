/*
 * Pinch-zoom handling for the image viewer: each scale step multiplies the current scale by the
 * gesture's factor, stores it in gestureScale and zooms about the pinch focus. When the pinch
 * ends, a result outside the image view's limits is snapped to the nearest limit about the view
 * centre.
 */
package com.zenravio.penglish.activity;

import android.view.ScaleGestureDetector;

final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ImageViewerActivity activity;

    ImageScaleListener(ImageViewerActivity imageViewerActivity) {
        activity = imageViewerActivity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scale = activity.imageView.getCurrentScale() * detector.getScaleFactor();
        activity.gestureScale = scale;
        if (detector.isInProgress())
            activity.imageView.zoomTo(scale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts the pinch so that onScale events follow.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        // With limits 1 to 4, a pinch ending at 5.2 snaps to 4, one ending at 0.6 snaps to 1, and
        // one ending at 2.5 is left as it is.
        if (activity.gestureScale > activity.imageView.getMaxScale()) {
            activity.imageView.zoomTo(activity.imageView.getMaxScale(), activity.imageView.getWidth() / 2, activity.imageView.getHeight() / 2);
            activity.gestureScale = activity.imageView.getMaxScale();
        } else if (activity.gestureScale == activity.imageView.getMaxScale() || activity.gestureScale == activity.imageView.getMinScale())
            ;
        else if (activity.gestureScale < activity.imageView.getMinScale()) {
            activity.imageView.zoomTo(activity.imageView.getMinScale(), activity.imageView.getWidth() / 2, activity.imageView.getHeight() / 2);
            activity.gestureScale = activity.imageView.getMinScale();
        }
    }
}
