/*
 * Positive-button listener for the clear-text dialog; it closes the dialog and empties
 * KongJianShareActivity's contentEdit, reached through the owning listener.
 */
package com.zenravio.penglish.activity;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearTextClickListener owner;

    ClearConfirmListener(final ClearTextClickListener owner) {
        this.owner = owner;
    }

    // 点击确定时，对话框执行关闭操作并清空文字
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        owner.activity.contentEdit.setText("");
    }
}
