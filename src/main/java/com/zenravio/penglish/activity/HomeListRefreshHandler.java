/*
 * When the shared cachedList differs in size from the activity's items, this handler adopts the
 * shared list, updates the range and refreshes the adapter. In every case it then scrolls the list
 * to the position in arg1.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;

import com.zenravio.penglish.auth.SocialAuth;

final class HomeListRefreshHandler extends Handler {
    final HomeListActivity activity;

    HomeListRefreshHandler(HomeListActivity homelistactivity) {
        activity = homelistactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(activity.items.size() != SocialAuth.cachedList.size()) {
            activity.items = SocialAuth.cachedList;
            activity.updateRange();
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.setSelection(message.arg1);
    }
}
