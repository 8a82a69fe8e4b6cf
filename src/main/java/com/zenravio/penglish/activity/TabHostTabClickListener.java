/*
 * Switches the tab host to the tab index fixed at construction. When tabChangeEnabled is set, it
 * also broadcasts "intentToTodayActivityOfRefresh" after the switch.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.view.View;

final class TabHostTabClickListener implements android.view.View.OnClickListener {
	final TabHostActivity activity;
	private final int tabIndex;

	TabHostTabClickListener(TabHostActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	public final void onClick(View v) {
		activity.tabHost.setCurrentTab(tabIndex);
		if (activity.tabChangeEnabled) {
			Intent intent = new Intent("intentToTodayActivityOfRefresh");
			activity.sendBroadcast(intent);
		}
		// Tab 0 also puts the highlight back on the current tab.
		if (tabIndex == 0) {
			activity.highlightCurrentTab();
		}
	}
}
