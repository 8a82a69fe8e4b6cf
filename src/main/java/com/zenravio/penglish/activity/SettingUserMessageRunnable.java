package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * Tells profileHandler, on its own thread, to show the Weibo user name.
 */
final class SettingUserMessageRunnable implements Runnable {
	final SettingUserActivity activity;

	SettingUserMessageRunnable(SettingUserActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Message message = activity.profileHandler.obtainMessage();
		// The handler tells messages apart by what 0.
		message.what = 0;
		activity.profileHandler.sendMessage(message);
	}
}
