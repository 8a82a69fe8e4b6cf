/* Stand-in for the ad SDK's banner view (not available here): only the members this app calls.
 * No ads are fetched (no network), so the view takes no height and shows nothing, and the list it
 * fills with offers stays empty. */
package com.adm.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.adm.config.AdConfig;

import java.util.ArrayList;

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
	 * Adds the (empty) banner to parent, below the page's list, and gives the list its adapter of
	 * offers (none), so the list shows the header views the app put on it.
	 */
	public void attach(ViewGroup parent, ListView listView) {
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
				new ArrayList<String>()));
		Log.i("AdViewManager", "banner attached, channel " + config.getChannel());
	}
}
