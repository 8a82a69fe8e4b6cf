package com.zenravio.penglish.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * touching stays true while a finger is down on the ad, which holds AdAutoScrollThread back.
 */
final class AdTouchListener implements View.OnTouchListener {
  final AdActivity activity;

  AdTouchListener(AdActivity adActivity) {
    this.activity = adActivity;
  }

  public final boolean onTouch(View view, MotionEvent event) {
    int action = event.getAction();

    if (action == MotionEvent.ACTION_DOWN) {
      this.activity.touching = true;
    } else if (action == MotionEvent.ACTION_UP) {
      this.activity.touching = false;
    } else if (action == MotionEvent.ACTION_CANCEL) {
      this.activity.touching = false;
    }
    // Returning false leaves the event to the view, so it still scrolls and clicks normally.
    return false;
  }
}
