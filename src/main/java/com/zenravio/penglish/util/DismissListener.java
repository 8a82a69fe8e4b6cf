/*
 * Click handler that just dismisses the dialog; showLatestDialog uses it for its only button.
 */
package com.zenravio.penglish.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

	DismissListener() {
	}
}
