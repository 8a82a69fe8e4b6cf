/*
 * Redraws a DownloadProgressDialog's bar and texts on the UI thread, skipping messages that leave
 * the whole percent unchanged.
 */
package com.zenravio.penglish.util;

import android.os.Handler;
import android.os.Message;

final class ProgressUpdateHandler extends Handler {
	final DownloadProgressDialog dialog;

	ProgressUpdateHandler(DownloadProgressDialog progressDialog) {
		dialog = progressDialog;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// last starts at 0, so the first redraw happens at 1%; the 0/0 ratio from onCreate is NaN,
		// casts to 0 and draws nothing. At 2.5 of 5.0 megabytes this shows bar 50, "2.5/5M" and a
		// locale-formatted 50%.
		double p = dialog.downloadedSize / dialog.totalSize;
		if (dialog.last != (int) (p * 100)) {
			dialog.progressBar.setProgress((int) (p * 100F));
			dialog.sizeText.setText((new StringBuilder())
					.append(DownloadProgressDialog.sizeFormat
							.format(dialog.downloadedSize)).append("/")
					.append(DownloadProgressDialog.sizeFormat
							.format(dialog.totalSize))
					.append(dialog.unit == 1024 ? "K" : "M").toString());
			dialog.percentText
					.setText(DownloadProgressDialog.percentFormat.format(p));
			dialog.last = (int) (p * 100);
		}
	}
}
