/*
 * Handles broadcasts asking the tab host to open a screen. Only a JumpToActivity value of
 * "DetailActivity" is acted on, starting DetailActivity with the position extra (default 0).
 */
package com.zenravio.penglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabHostJumpReceiver extends BroadcastReceiver {
	final TabHostActivity activity;

	TabHostJumpReceiver(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("JumpToActivity");
		
		// The JumpToActivity extra must be present, since a null action would throw here.
		if (action.equals("DetailActivity")) {
			int position = intent.getIntExtra("position", 0);
			Intent intent2 = new Intent(activity, DetailActivity.class);
			intent2.putExtra("position", position);
			activity.startActivity(intent2);
		}
	}
}
