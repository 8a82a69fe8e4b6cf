/*
 * Click handler for the login web page: any click on the bound view finishes the
 * KongJianLonginActivity it was given.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class WebCloseClickListener implements View.OnClickListener {
    final KongJianLonginActivity activity;

    WebCloseClickListener(KongJianLonginActivity kongJianLonginActivity) {
        activity = kongJianLonginActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
