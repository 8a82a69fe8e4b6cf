package com.zenravio.penglish.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A confirmed single tap toggles the previous and next buttons. A confirmed tap never includes the
 * first tap of a double tap.
 */
final class GifTapListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final GifViewerActivity activity;

    GifTapListener(GifViewerActivity gifvieweractivity) {
        activity = gifvieweractivity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        activity.showControls = !activity.showControls;
        // Because showControls is flipped first, true here means the buttons are being shown.
        if(activity.showControls) {
            activity.previousButton.startAnimation(activity.inAnimation);
            activity.nextButton.startAnimation(activity.slideInAnimation);
            activity.previousButton.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.VISIBLE);
        } else {
            activity.previousButton.startAnimation(activity.outAnimation);
            activity.nextButton.startAnimation(activity.slideOutAnimation);
            activity.previousButton.setVisibility(View.INVISIBLE);
            activity.nextButton.setVisibility(View.INVISIBLE);
        }
        // Returns the default SimpleOnGestureListener result, which is false.
        return super.onSingleTapConfirmed(motionevent);
    }
}
