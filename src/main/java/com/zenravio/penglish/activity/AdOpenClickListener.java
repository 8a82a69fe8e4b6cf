/*
 * Click listener for SettingActivity that opens AdActivity with an explicit intent; the settings
 * screen is not finished and stays underneath.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import android.view.View;

final class AdOpenClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AdOpenClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent adIntent = new Intent(activity, AdActivity.class);
        activity.startActivity(adIntent);
    }
}
