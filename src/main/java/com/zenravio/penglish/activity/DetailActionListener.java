/*
 * Click listener tied to one detail page. On each click it asks the activity to load the image for
 * the page index and url fixed at construction.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class DetailActionListener
    implements android.view.View.OnClickListener {

    final DetailActivity activity;
    private final String url;
    private final int position;

    DetailActionListener(DetailActivity detailactivity, int position, String url) {
        activity = detailactivity;
        this.position = position;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        activity.loadImage(position, url);
    }
}
