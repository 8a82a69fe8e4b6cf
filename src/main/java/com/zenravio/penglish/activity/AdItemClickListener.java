/*
 * Opens the link of the tapped ad in whatever app handles a VIEW intent for that URI.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zenravio.penglish.model.AccountInfo;

final class AdItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final AdActivity activity;

	AdItemClickListener(AdActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The position wraps into the ad list, so with adCount 3 a tap at position 7 opens ad 1;
		// adCount must be nonzero or the modulo throws ArithmeticException.
		int pos = position % activity.adCount;
		Uri uri = Uri.parse(
				((AccountInfo) activity.ads.get(pos))
						.getLink());
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		activity.startActivity(intent);
	}
}
