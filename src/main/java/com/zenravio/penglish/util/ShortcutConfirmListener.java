/*
 * On confirm, broadcasts a launcher request to add a home-screen shortcut that opens
 * PEnglishActivity, then dismisses the dialog.
 */
package com.zenravio.penglish.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenravio.penglish.R;
import com.zenravio.penglish.activity.PEnglishActivity;

final class ShortcutConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	ShortcutConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Context context = activity;
		Intent shortcut = new Intent(
		 "com.android.launcher.action.INSTALL_SHORTCUT");
		
		// The icon is referenced as a resource rather than a bitmap, so the launcher loads
		// ic_launcher from this package.
		Intent.ShortcutIconResource iconRes =Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher);
		// The wrapped intent uses the MAIN action and the LAUNCHER category, which is what an
		// app-drawer icon sends, so the shortcut starts the activity the same way.
		Intent intent = new Intent(context, PEnglishActivity.class);
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		
		// 设置快捷方式的标题 
		String title = context.getString(R.string.app_name);
		shortcut.putExtra(
				Intent.EXTRA_SHORTCUT_NAME, title);
		// 设置快捷方式的图标 
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// 不允许重复创建 
		shortcut.putExtra("duplicate", false);
		// 设置快捷方式对应的应用程序
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 发出广播 
		context.sendBroadcast(shortcut);
		dialog.dismiss();
	}
}
