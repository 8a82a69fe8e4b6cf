/* Stand-in for the ad SDK's banner view (not available here): only the members this app calls.
 * No ads are fetched (no network), so the view takes no height and shows nothing. */
package com.adm.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.adm.config.AdConfig;

/**
 * An empty banner view that attaches itself to the page the app gives it.
 */
public class AdViewManager extends View {

	private final AdConfig config;

	public AdViewManager(Context context, AdConfig config) {
		super(context);
		this.config = config;
	}

	/**
	 * Adds the (empty) banner to parent, below the page's list.
	 */
	public void attach(ViewGroup parent, ListView listView) {
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		Log.i("AdViewManager", "banner attached, channel " + config.getChannel());
	}
}
