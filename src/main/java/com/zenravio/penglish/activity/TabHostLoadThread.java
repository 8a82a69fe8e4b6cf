/*
 * Checks for a newer app version in the background. With a network and an accountInfo, it builds a
 * request URL from the installed version code, user id, timestamp and token. It then gets the
 * server version from VersionUpdater.checkUpdate and messages updateHandler when that is higher.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;
import com.zenravio.penglish.util.VersionUpdater;

final class TabHostLoadThread extends Thread {
	final TabHostActivity activity;

	TabHostLoadThread(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();

		// With no network the thread ends without checking or sending anything.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			return;
		}

		int nVersionCode = VersionUpdater.getVersionCode(activity);
		String urlversion = null;

		// Without accountInfo no URL is built, so serverVersionCode keeps its earlier value and
		// that still feeds the comparison below.
		if (activity.accountInfo != null) {
			String timestamptostr = TimestampFormatter.currentTimestamp();

			String token = activity.accountInfo.getToken();

			urlversion = UrlBuilder
					.buildTypedUrl("1001", "3", nVersionCode,
							activity.accountInfo.getUserId(),
							"10", timestamptostr, token);
		}

		if (urlversion != null) {
			activity.serverVersionCode = VersionUpdater
					.checkUpdate(urlversion, activity);
		}

		// 服务器版本较新时通知界面
		if (activity.serverVersionCode > nVersionCode) {
			Message message = activity.updateHandler.obtainMessage();
			activity.updateHandler.sendMessage(message);
		}
	}
}
