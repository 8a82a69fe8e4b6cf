/*
 * Asks for confirmation before clearing the TShareActivity text. Each click builds a new
 * AlertDialog whose confirm button runs TShareClearConfirmListener and whose cancel button runs
 * TShareClearCancelListener, both holding this listener to reach the activity.
 */
package com.zenravio.penglish.activity;

import android.app.AlertDialog;
import android.view.View;

final class TShareClearClickListener implements
		android.view.View.OnClickListener {
	final TShareActivity activity;

	TShareClearClickListener(TShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setMessage("清除文字？");
		builder.setTitle("注意");
		builder.setPositiveButton("确认",
				new TShareClearConfirmListener(this));
		builder.setNegativeButton("取消",
				new TShareClearCancelListener(this));
		builder.create().show();
	}
}
