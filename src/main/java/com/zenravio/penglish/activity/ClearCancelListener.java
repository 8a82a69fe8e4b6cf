/*
 * Negative-button listener for the clear-text dialog; it only closes the dialog, leaving the text
 * and its owner untouched.
 */
package com.zenravio.penglish.activity;

import android.content.DialogInterface;

final class ClearCancelListener implements DialogInterface.OnClickListener {
    final ClearTextClickListener owner;

    ClearCancelListener(final ClearTextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // 点击取消时，对话框执行关闭操作
        dialog.dismiss();
    }
}
