/*
 * Closes the home list activity when a broadcast with action "finish" arrives; the activity
 * registers it for that single action in onCreate and unregisters it in onDestroy.
 */
package com.zenravio.penglish.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到"finish"广播时，销毁主界面
 */
final class FinishReceiver extends BroadcastReceiver {

	/**
	 *	主activity
	 */
	final WX_HomeListActivity activity;

	FinishReceiver(WX_HomeListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("finish")) {
			activity.finish();
		}
	}
}
