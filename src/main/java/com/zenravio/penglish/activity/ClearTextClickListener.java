/*
 * Builds and shows a fresh confirm dialog on every click; its two buttons get listeners holding
 * this object, through which they reach the activity's text field.
 */
package com.zenravio.penglish.activity;

import android.app.AlertDialog;
import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final KongJianShareActivity activity;

    ClearTextClickListener(final KongJianShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("清除文字？");
        builder.setTitle("注意");
        // 点击确认时清空文字内容
        builder.setPositiveButton("确认", new ClearConfirmListener(this));
        // 点击取消时不作任何操作
        builder.setNegativeButton("取消", new ClearCancelListener(this));
        // create() and show() run on each click, so no dialog is reused.
        builder.create().show();
    }
}
