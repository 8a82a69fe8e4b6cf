/*
 * Back button for the share screen: requests garbage collection, then finishes
 * KongJianShareActivity.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class ShareCloseClickListener implements View.OnClickListener {
    final KongJianShareActivity activity;

    ShareCloseClickListener(final KongJianShareActivity activity) {
        this.activity = activity;
    }

    // 点击返回按钮执行关闭页面
    @Override
    public final void onClick(final View v) {
        // System.gc() is only a hint; finish() follows regardless.
        System.gc();
        activity.finish();
    }
}
