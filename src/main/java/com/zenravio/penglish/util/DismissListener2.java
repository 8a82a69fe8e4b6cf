/*
 * Dialog click listener whose only effect is dismissing the dialog, whatever button fired.
 */
package com.zenravio.penglish.util;

import android.content.DialogInterface;

final class DismissListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
