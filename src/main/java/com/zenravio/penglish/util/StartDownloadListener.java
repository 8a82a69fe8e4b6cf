/*
 * Handles the update dialog's confirm button. It replaces the shared progressDialog with a new one
 * titled for downloading, then downloads VersionUpdater.downloadUrl as filled in by checkUpdate.
 * The dialog must be assigned first, because downloadApk shows it and the download thread reports
 * into it.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.content.DialogInterface;

final class StartDownloadListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialoginterface, int i) {
		VersionUpdater.progressDialog = new DownloadProgressDialog(context);
		VersionUpdater.progressDialog.setTitle("正在下载"); 
		VersionUpdater.progressDialog.setMessage("请稍候...");
		updater.downloadApk(VersionUpdater.downloadUrl, context);
	}

	final VersionUpdater updater;
	private final Context context;

	StartDownloadListener(VersionUpdater updater, Context context) {
		this.updater = updater;
		this.context = context;
	}
}
