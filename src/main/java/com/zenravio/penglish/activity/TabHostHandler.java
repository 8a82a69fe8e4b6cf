package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its contents, shows the update dialog (sent when the server has a newer
 * version).
 */
final class TabHostHandler extends Handler {
	final TabHostActivity activity;

	TabHostHandler(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.versionUpdater.showUpdateDialog(activity);
	}
}
