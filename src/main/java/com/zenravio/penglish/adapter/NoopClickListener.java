/*
 * Click handler that does nothing. Setting it still makes the view clickable, so the view takes
 * its own taps.
 */
package com.zenravio.penglish.adapter;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;

	NoopClickListener(FavoriteListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
