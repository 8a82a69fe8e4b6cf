/*
 * Shows a two-button dialog on the activity offering a desktop shortcut; confirm hands off to
 * ShortcutConfirmListener, and cancel only dismisses.
 */
package com.zenravio.penglish.util;

import android.app.Activity;
import android.app.AlertDialog;

public final class ShortcutDialog {

	public static void showShortcutDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("创建桌面图标");
		builder.setMessage("把口袋英语放在桌面  天天学习吧！");
		builder.setPositiveButton("确认",new ShortcutConfirmListener(activity));
		builder.setNegativeButton("取消",new DismissListener2());
		AlertDialog dialog = builder.create();
		dialog.show();
	}


}
