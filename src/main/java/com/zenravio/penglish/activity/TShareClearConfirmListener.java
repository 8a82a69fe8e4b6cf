/*
 * Confirm button of the clear-text dialog: it dismisses the dialog, then empties contentEdit,
 * reaching TShareActivity through the owning TShareClearClickListener.
 */
package com.zenravio.penglish.activity;

import android.content.DialogInterface;

final class TShareClearConfirmListener implements
		DialogInterface.OnClickListener {
	final TShareClearClickListener dialogOwner;

	TShareClearConfirmListener(TShareClearClickListener clickListener) {
		dialogOwner = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		dialogOwner.activity.contentEdit.setText("");
	}
}
