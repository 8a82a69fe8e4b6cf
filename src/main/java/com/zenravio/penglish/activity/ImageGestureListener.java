/*
 * Turns taps, double taps, flings and scrolls on the image viewer into zoom, pan and toggling of
 * the toolbars on the activity's image view. It shares gestureScale with ImageScaleListener, which
 * reads it when a pinch ends, and it leaves panning alone while scaleDetector reports a pinch in
 * progress.
 */
package com.zenravio.penglish.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewerActivity activity;

    ImageGestureListener(ImageViewerActivity imageViewerActivity) {
        activity = imageViewerActivity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Double-tap zoom is centred on the view; the divisions are on ints, so half a pixel is
        // dropped for odd sizes.
        float cX = (activity.imageView.getWidth() / 2);
        float cY = (activity.imageView.getHeight() / 2);

        float curScale = activity.imageView.getCurrentScale();
        // At exactly the maximum scale a double tap returns to 1; otherwise it doubles, capped at
        // the maximum. With max 4: 1 goes to 2, then 4, then back to 1; from 3 it zooms to 4 while
        // gestureScale records 6.
        if (curScale == activity.imageView.getMaxScale()) {
            activity.imageView.zoomTo(1f, cX, cY);
            activity.gestureScale = 1f;
            activity.imageView.invalidate();
            return super.onDoubleTap(e);
        } else {
            float newScale = curScale * 2;
            if (newScale <= activity.imageView.getMaxScale()) {
                activity.imageView.zoomTo(newScale, cX, cY);
            } else if (newScale > activity.imageView.getMaxScale()) {
                activity.imageView.zoomTo(activity.imageView.getMaxScale(), cX, cY);
            }

            // gestureScale records newScale as computed, before any capping.
            activity.gestureScale = newScale;
            activity.imageView.invalidate();
            return super.onDoubleTap(e);
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only single-finger flings move the image, and none while a pinch is in progress.
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
            return false;
        if (activity.scaleDetector.isInProgress())
            return false;

        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();

        // A fling faster than 800 px/s on either axis pans by half the finger's travel, so a 300
        // px drag to the right moves the image 150 px; slower flings add no pan.
        if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
            activity.imageView.scrollBy(diffX / 2, diffY / 2);
            activity.imageView.invalidate();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if ((e1 == null || e2 == null) || e1.getPointerCount() > 1 || e2.getPointerCount() > 2)
            return false;
        if (activity.scaleDetector.isInProgress())
            return false;
        // At exactly scale 1 scrolling is ignored and false is returned.
        if (activity.imageView.getCurrentScale() == 1f)
            return false;

        // onScroll distances are previous position minus current, so they are negated to move the
        // image with the finger.
        activity.imageView.scrollBy(-distanceX, -distanceY);
        activity.imageView.invalidate();

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Each confirmed single tap flips showControls; the bars start their animation and then
        // get their final visibility, INVISIBLE keeping their space in the layout.
        activity.showControls = !activity.showControls;
        if (activity.showControls) {
            activity.topBar.startAnimation(activity.showTopAnim);
            activity.bottomBar.startAnimation(activity.showBottomAnim);
            activity.controlsLayout.startAnimation(activity.showSideAnim);
            activity.topBar.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.controlsLayout.setVisibility(View.VISIBLE);
        } else {
            activity.topBar.startAnimation(activity.hideTopAnim);
            activity.bottomBar.startAnimation(activity.hideBottomAnim);
            activity.controlsLayout.startAnimation(activity.hideSideAnim);
            activity.topBar.setVisibility(View.INVISIBLE);
            activity.bottomBar.setVisibility(View.INVISIBLE);
            activity.controlsLayout.setVisibility(View.INVISIBLE);
        }
        return super.onSingleTapConfirmed(e);
    }
}
