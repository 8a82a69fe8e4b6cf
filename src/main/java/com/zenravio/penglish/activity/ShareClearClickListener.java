/*
 * Asks for confirmation before clearing the share text. Each click builds a new AlertDialog whose
 * confirm button runs ShareClearConfirmListener and whose cancel button runs
 * ShareClearCancelListener, each holding this listener to reach the activity.
 */
package com.zenravio.penglish.activity;

import android.app.AlertDialog;
import android.view.View;

final class ShareClearClickListener implements android.view.View.OnClickListener {
	final ShareActivity activity;

	ShareClearClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("清除文字？");
		builder.setTitle("注意");
		builder.setPositiveButton("确认",
				new ShareClearConfirmListener(this));
		builder.setNegativeButton("取消",
				new ShareClearCancelListener(this));
		builder.create().show();
	}
}
