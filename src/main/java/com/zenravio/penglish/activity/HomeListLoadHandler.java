/*
 * Handles the home list's load result. It shows the last update time from preferences. If items
 * arrived, it binds them to a new FavoriteListAdapter, publishes them as SocialAuth.cachedList and
 * reports the count; otherwise it tells the user there is no network.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.FavoriteListAdapter;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.AnimationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

final class HomeListLoadHandler extends Handler {
    final HomeListActivity activity;

    HomeListLoadHandler(HomeListActivity homelistactivity) {
        activity = homelistactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        AnimationHelper.zoomOut(activity.contentLayout);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(" MM-dd HH:mm");
        // When no update time is stored, the current time is shown instead, in the " MM-dd HH:mm"
        // format.
        String s = activity.updatePrefs.getString("updatetime", simpledateformat.format(new Date()));
        activity.titleText.setText((new StringBuilder("更新于：")).append(s).toString());
        if(activity.items != null && activity.items.size() > 0) {
            activity.adapter = new FavoriteListAdapter(activity, activity.listView, activity.items, "HomeListActivity");
            activity.listView.setAdapter(activity.adapter);
            SocialAuth.cachedList = activity.items;// 详情页从这里翻页
            // The list returns to its top, and the activity itself is then set as the scroll
            // listener.
            activity.listView.setSelection(0);
            activity.listView.setOnScrollListener(activity);
            
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.message_sync_success), new Object[] {
                Integer.valueOf(activity.items.size())
            }), 1000).show();
        }else{
        	// A null list and an empty list both end here, and the old adapter is kept.
        	Toast.makeText(activity, "没有网络看不到口袋里的东东TдT", 1000).show();
        }
    }
}
