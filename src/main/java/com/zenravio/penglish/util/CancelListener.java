/*
 * Click handler for the update dialog's negative button; it only dismisses the dialog, so no
 * download starts.
 */
package com.zenravio.penglish.util;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

	final VersionUpdater updater;

	CancelListener(VersionUpdater versionupdater) {
		updater = versionupdater;
	}
}
