/*
 * Builds and shows a two-button exit confirmation on the given activity; confirm finishes that
 * activity, cancel only dismisses the dialog.
 */
package com.zenravio.penglish.util;

import android.app.Activity;
import android.app.AlertDialog;

public final class ExitDialog {

	public static void showExitDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				 new ExitConfirmListener(activity));
		builder.setNegativeButton("取消",
				new CancelDialogListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static boolean exiting = false;
}
