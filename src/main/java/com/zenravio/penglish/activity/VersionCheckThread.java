package com.zenravio.penglish.activity;

import android.os.Message;
import com.zenravio.penglish.util.NetworkUtil;
import com.zenravio.penglish.util.TimestampFormatter;
import com.zenravio.penglish.util.UrlBuilder;
import com.zenravio.penglish.util.VersionUpdater;

/**
 * Background version check; with no network it only closes checkUpdateDialog.
 */
final class VersionCheckThread extends Thread {
    final SettingActivity activity;

    VersionCheckThread(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();

        if (NetworkUtil.isNetworkAvailable(activity)) {
            String mCurrentUrl = null;
            int mCurrentVersion = VersionUpdater.getVersionCode(activity);

            // Without dataManager no URL is built, so serverVersionCode keeps its earlier value and
            // is still compared below.
            if (activity.dataManager != null) {
                // 构建拼接当前日期所用的字符串对象
                String currentDate = TimestampFormatter.currentTimestamp();
                // 获取生成请求地址所需的密钥
                String KEY = activity.dataManager.getSessionKey();
                mCurrentUrl = UrlBuilder.buildTypedUrl("1001", "3",
                    mCurrentVersion, activity.dataManager.getUserId(), "10",
                    currentDate, KEY);
            }

            if (mCurrentUrl != null) {
                activity.serverVersionCode = VersionUpdater.checkUpdate(
                    mCurrentUrl, activity);
            }

            // A higher server version code goes to newVersionHandler, an equal or lower one to
            // latestVersionHandler.
            if (activity.serverVersionCode > mCurrentVersion) {
                // 有新版本时发送消息
                Message msg = activity.newVersionHandler.obtainMessage();
                activity.newVersionHandler.sendMessage(msg);
            } else {
                // 已是最新版本时发送消息
                Message msg = activity.latestVersionHandler.obtainMessage();
                activity.latestVersionHandler.sendMessage(msg);
            }
        }
        // 关闭检查中提示框
        activity.checkUpdateDialog.dismiss();
    }
}
