/*
 * Positive-button handler for the exit dialog: dismisses the dialog first, then finishes the
 * activity it was built with.
 */
package com.zenravio.penglish.util;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
