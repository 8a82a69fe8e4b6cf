/*
 * Negative button of the clear-text dialog built by TShareClearClickListener; it only dismisses
 * the dialog and keeps the text.
 */
package com.zenravio.penglish.activity;

import android.content.DialogInterface;

final class TShareClearCancelListener implements DialogInterface.OnClickListener {
	final TShareClearClickListener dialogOwner;

	TShareClearCancelListener(TShareClearClickListener clickListener) {
		dialogOwner = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
