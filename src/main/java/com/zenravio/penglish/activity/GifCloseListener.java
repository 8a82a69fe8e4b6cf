/*
 * Click listener that finishes the GIF viewer it was built with, setting no result.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class GifCloseListener
    implements android.view.View.OnClickListener {

    final GifViewerActivity activity;

    GifCloseListener(GifViewerActivity gifvieweractivity) {
        activity = gifvieweractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
