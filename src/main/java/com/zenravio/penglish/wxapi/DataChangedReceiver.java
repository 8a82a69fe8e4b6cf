/*
 * Tells the activity's list adapter to redraw when the broadcast arrives; while no adapter has
 * been built yet, the broadcast is ignored.
 */
package com.zenravio.penglish.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**自定义广播
 */
final class DataChangedReceiver extends BroadcastReceiver {

	/**
	 *	主activity
	 */
	final WX_HomeListActivity activity;

	DataChangedReceiver(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
