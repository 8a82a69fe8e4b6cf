/*
 * Runs on the VersionUpdater handler's thread after a finished download, closing the shared
 * progress dialog before installApk checks and opens the package.
 */
package com.zenravio.penglish.util;

import android.content.Context;

final class InstallRunnable implements Runnable {

	public final void run() {
		VersionUpdater.progressDialog.cancel();
		VersionUpdater.installApk(context);
	}

	final VersionUpdater updater;
	private final Context context;

	InstallRunnable(VersionUpdater versionupdater, Context context) {
		updater = versionupdater;
		this.context = context;
	}
}
