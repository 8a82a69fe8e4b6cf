/*
 * Records the tapped push-time row in prefs and, for any row but the first, rebuilds the list
 * adapter around that position and applies the push time.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.widget.AdapterView;
import com.zenravio.penglish.adapter.ReminderAdapter;

final class PushItemClickListener implements AdapterView.OnItemClickListener {
    final SettingMessagePushActivity activity;

    PushItemClickListener(final SettingMessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
        final View view, final int position, final long id) {
        // 记录选中的推送时间
        activity.prefs.edit().putInt("pos_check", position).commit();
        // Row 0 is still stored as pos_check but changes neither the adapter nor the push time.
        if (position != 0) {
            activity.timeAdapter = new ReminderAdapter(activity, position);
            activity.timeList.setAdapter(activity.timeAdapter);
            activity.setPushTime(position);
        }
    }
}
