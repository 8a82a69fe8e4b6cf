/*
 * Negative button of the clear-text dialog built by ShareClearClickListener; it only dismisses the
 * dialog and leaves the text as it is.
 */
package com.zenravio.penglish.activity;

import android.content.DialogInterface;

final class ShareClearCancelListener implements DialogInterface.OnClickListener {
	final ShareClearClickListener dialogOwner;

	ShareClearCancelListener(ShareClearClickListener clickListener) {
		dialogOwner = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
