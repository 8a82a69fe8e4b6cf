/*
 * Applies a favorites result on the UI thread by msg.arg1: 1 shows the last update time and the
 * list with a count toast, 2 warns that there is no network. Each message first shows emptyView
 * and runs the zoom-out animation on contentLayout.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.adapter.FavoriteListAdapter;
import com.zenravio.penglish.util.AnimationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CollectRefreshHandler extends Handler {
  CollectRefreshHandler(CollectActivity collectActivity) {
    this.activity = collectActivity;
  }

  public void handleMessage(Message msg) {
    this.activity.emptyView.setVisibility(View.VISIBLE);
    AnimationHelper.zoomOut(this.activity.contentLayout);

    switch (msg.arg1) {
    case 1:
      // The stored updatetime preference is shown when present; otherwise the current time is
      // formatted as month-day hour:minute with a leading space.
      SimpleDateFormat format = new SimpleDateFormat(" MM-dd HH:mm");
      this.activity.emptyText.setText("更新于：" + this.activity.prefs.getString("updatetime", format.format(new Date())));

      // A null or empty favorites list only reveals countText and skips the adapter and the toast.
      if (this.activity.favorites == null || this.activity.favorites.size() <=  0) {
        this.activity.countText.setVisibility(View.VISIBLE);
        break;
      }
      this.activity.adapter = new FavoriteListAdapter(this.activity, this.activity.listView, this.activity.favorites, "CollectActivity");
      this.activity.listView.setAdapter(this.activity.adapter);
      this.activity.listView.setSelection(0);
      this.activity.countText.setVisibility(View.GONE);
      // collect_update_success is used as a format string that receives favorites.size(), so 12
      // favorites put 12 into the message.
      String tips = this.activity.getResources().getString(R.string.collect_update_success);
      Toast.makeText(this.activity, String.format(tips, this.activity.favorites.size()), 1000).show();
      break;
    case 2:
      // Unlike case 1 this branch has no null check, so favorites must already be set.
      if (this.activity.favorites.size() <= 0) {
        this.activity.countText.setVisibility(View.VISIBLE);
      }
      Toast.makeText(this.activity, "没有网络看不到口袋里的东东T\u0434T", 1000).show();
      break;
    default:
      break;
    }
  }

  final CollectActivity activity;
}
