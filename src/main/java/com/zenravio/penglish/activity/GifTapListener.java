/*
 * Gesture listener that shows or hides the viewer's close and save buttons on each confirmed
 * single tap, animating them in or out.
 */
package com.zenravio.penglish.activity;

import android.view.MotionEvent;
import android.view.View;

final class GifTapListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final GifViewerActivity activity;

    GifTapListener(GifViewerActivity gifvieweractivity) {
        activity = gifvieweractivity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        // showControls is flipped first and then holds the state the buttons are moving to.
        activity.showControls = !activity.showControls;
        if(activity.showControls) {
            activity.closeButton.startAnimation(activity.inAnimation);
            activity.saveButton.startAnimation(activity.slideInAnimation);
            // The buttons become visible in the same call that starts their animations.
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.saveButton.setVisibility(View.VISIBLE);
        } else {
            activity.closeButton.startAnimation(activity.outAnimation);
            activity.saveButton.startAnimation(activity.slideOutAnimation);
            activity.closeButton.setVisibility(View.INVISIBLE);
            activity.saveButton.setVisibility(View.INVISIBLE);
        }
        // The return value is whatever the base class gives for the tap.
        return super.onSingleTapConfirmed(motionevent);
    }
}
