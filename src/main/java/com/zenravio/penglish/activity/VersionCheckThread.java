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

            // Without dataManager no URL is built, so selectedPosition keeps its earlier value and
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
                activity.selectedPosition = VersionUpdater.checkUpdate(
                    mCurrentUrl, activity);
            }

            // Here selectedPosition holds the checked version code; a higher code goes to
            // cacheHandler, an equal or lower one to updateHandler.
            if (activity.selectedPosition > mCurrentVersion) {
                // 有新版本时发送消息
                Message msg = activity.cacheHandler.obtainMessage();
                activity.cacheHandler.sendMessage(msg);
            } else {
                // 已是最新版本时发送消息
                Message msg = activity.updateHandler.obtainMessage();
                activity.updateHandler.sendMessage(msg);
            }
        }
        // 关闭检查中提示框
        activity.checkUpdateDialog.dismiss();
    }
}
