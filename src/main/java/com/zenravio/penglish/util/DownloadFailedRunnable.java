/*
 * Carries the Context the failure toast needs. run() uses the static
 * VersionUpdater.progressDialog, so that dialog must exist before this runs.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.widget.Toast;

final class DownloadFailedRunnable implements Runnable {

	/**
	 * Runs on the updater's handler thread and closes the progress dialog, then says that the
	 * update was not downloaded.
	 */
	public final void run() {
		VersionUpdater.progressDialog.cancel();
		Toast.makeText(context, "更新下载失败，请重试！", Toast.LENGTH_SHORT).show();
	}

	private final Context context;

	DownloadFailedRunnable(Context context) {
		this.context = context;
	}
}
