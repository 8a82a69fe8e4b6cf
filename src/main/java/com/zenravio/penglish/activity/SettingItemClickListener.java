/*
 * Dispatches taps on the settings list by row position: rows 0, 1, 2 and 5 open the push,
 * feedback, account and about screens; row 3 clears the picture cache; row 4 starts an update
 * check. Positions past 5 are ignored.
 */
package com.zenravio.penglish.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
        final View view, final int position, final long id) {
        switch (position) {
        case 0:
            // 消息推送选项
            Intent setpushIntent = new Intent();
            setpushIntent.setClass(activity, SettingMessagePushActivity.class);
            activity.startActivity(setpushIntent);
            break;
        case 1:
            // 意见反馈选项
            Intent feedbackIntent = new Intent();
            feedbackIntent.setClass(activity, FeedbackActivity.class);
            activity.startActivity(feedbackIntent);
            break;
        case 2:
            // 微博帐户设置
            Intent loginIntent = new Intent();
            loginIntent.setClass(activity, SettingUserActivity.class);
            activity.startActivity(loginIntent);
            break;
        case 3:
            // 清理缓存选项
            if (new File(Environment.getExternalStorageDirectory() + "/KDYY/")
                .isDirectory()) {
                // The dialog is indeterminate and cancelable, and is stored on the activity so it
                // can be closed once CacheDeleteThread reports back.
                activity.clearCacheDialog = ProgressDialog.show(activity,
                    "请稍等片刻...", "正在努力的为您清空图片文件", true, true);
                // Deletion runs on its own thread so the list stays responsive; a new thread is
                // started on each tap.
                new CacheDeleteThread(this).start();
            } else {
                Toast.makeText(activity, "口袋里的图片已清空!", Toast.LENGTH_SHORT)
                    .show();
            }
            break;
        case 4:
            // 检查更新选项
            activity.checkUpdateDialog = new ProgressDialog(activity);
            activity.checkUpdateDialog.setMessage("检查中，请稍候");
            activity.checkUpdateDialog.show();
            // checkUpdateDialog is created and shown before checkUpdate(), so code that runs later
            // can dismiss it.
            activity.checkUpdate();
            break;
        case 5:
            // 关于选项
            Intent aboutIntent = new Intent();
            aboutIntent.setClass(activity, AboutPocketEnglish.class);
            activity.startActivity(aboutIntent);
            break;
        default:
            break;
        }
    }
}
