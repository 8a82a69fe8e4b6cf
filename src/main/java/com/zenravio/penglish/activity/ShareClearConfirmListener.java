/*
 * Confirm button of the clear-text dialog: it dismisses the dialog, then empties contentEdit,
 * reaching the activity through the owning ShareClearClickListener.
 */
package com.zenravio.penglish.activity;

import android.content.DialogInterface;

final class ShareClearConfirmListener implements DialogInterface.OnClickListener {
	final ShareClearClickListener dialogOwner;

	ShareClearConfirmListener(ShareClearClickListener clickListener) {
		dialogOwner = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		dialogOwner.activity.contentEdit.setText("");
	}
}
