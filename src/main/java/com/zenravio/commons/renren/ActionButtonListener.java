/*
 * Keeps the login activity only so a click can finish it; nothing about the Renren session is
 * saved or cleared here.
 */
package com.zenravio.commons.renren;

import android.view.View;

/**
 * Title-bar back button of the Renren login screen: closes it.
 */
final class ActionButtonListener implements View.OnClickListener {
    final RenrenAuthActivity activity;

    ActionButtonListener(RenrenAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
