package com.zenravio.penglish.activity;

import android.os.Message;

/**
 * Tells syncStateHandler, on its own thread, to refresh sync state.
 */
final class SettingUserMessageRunnable implements Runnable {
	final SettingUserActivity activity;

	SettingUserMessageRunnable(SettingUserActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Message message = activity.syncStateHandler.obtainMessage();
		// The handler tells messages apart by what 0.
		message.what = 0;
		activity.syncStateHandler.sendMessage(message);
	}
}
