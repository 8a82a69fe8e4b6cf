/*
 * Shows download progress as a bar, a size line and a percent. Sizes are stored already divided by
 * unit. Each new downloaded size becomes a message to a ProgressUpdateHandler, so the views change
 * on the UI thread that runs onCreate. setTotalSize must come before setDownloadedSize, and the
 * handler exists only after onCreate.
 */
package com.zenravio.penglish.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravio.penglish.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class DownloadProgressDialog extends AlertDialog {
	static final NumberFormat percentFormat = NumberFormat.getPercentInstance();
	static final DecimalFormat sizeFormat = new DecimalFormat("###.##");
	ProgressBar progressBar;
	TextView sizeText;

	TextView percentText;

	double totalSize;
	double downloadedSize;
	int unit = 1024;
	int last = 0;

	private Handler updateHandler;

	protected DownloadProgressDialog(Context context) {
		super(context);
	}

	private void notifyProgress() {
		updateHandler.sendEmptyMessage(0);
	}

	/**
	 * Sizes above 1048576 bytes use megabytes. For example, 5242880 becomes 5.0 with unit 1048576,
	 * while exactly 1048576 stays at 1024.0 in kilobytes.
	 */
	public final void setTotalSize(double size) {
		if (size > 1048576)
			unit = 1048576;
		else
			unit = 1024;
		totalSize = size / unit;

	}

	public final void setDownloadedSize(double size) {
		this.downloadedSize = size / unit;
		notifyProgress();
	}

	protected final void onCreate(Bundle bundle) {
		LayoutInflater layoutinflater = LayoutInflater.from(getContext());
		updateHandler = new ProgressUpdateHandler(this);
		View progressView = layoutinflater.inflate(
				R.layout.download_progress_dialog, null);
		progressBar = (ProgressBar) progressView
				.findViewById(R.id.downloadprogress);
		progressBar.setMax(100);
		sizeText = (TextView) progressView.findViewById(R.id.size);
		percentText = (TextView) progressView.findViewById(R.id.percent);
		setView(progressView);
		notifyProgress();
		super.onCreate(bundle);
	}

}
