/*
 * Reports a favorites sync on the UI thread: it always ends the pull-to-refresh animation, then by
 * msg.arg1 shows the refreshed list and its size (1), a no-network toast (2) or an empty-pocket
 * toast (3).
 */
package com.zenravio.penglish.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.adapter.FavoriteListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CollectSyncHandler extends Handler {
  CollectSyncHandler(CollectActivity collectActivity) {
    this.activity = collectActivity;
  }

  public void handleMessage(Message msg) {
    this.activity.refreshList.onRefreshComplete();
    switch (msg.arg1) {
    case 1:
      this.activity.countText.setVisibility(View.GONE);
      SimpleDateFormat format = new SimpleDateFormat(" MM-dd HH:mm");
      // The update time shown is the current time, formatted with a leading space.
      this.activity.emptyText.setText("更新于:" + format.format(new Date()));

      // The same time is stored under refreshtime in the updatetime preferences file; commit
      // writes it synchronously.
      this.activity.getSharedPreferences("updatetime", Context.MODE_PRIVATE).edit().putString("refreshtime", format.format(new Date())).commit();
      // A new adapter is built over the current favorites, replacing the previous one.
      this.activity.adapter = new FavoriteListAdapter(this.activity, this.activity.listView, this.activity.favorites, "CollectActivity");
      this.activity.listView.setAdapter(this.activity.adapter);
      // Only the success case makes refreshButton clickable again; cases 2 and 3 leave it as it
      // was.
      this.activity.refreshButton.setClickable(true);
      Toast.makeText(this.activity, "口袋里有" + this.activity.favorites.size() + "条知识~", 1000).show();
      break;
    case 2:
      this.activity.countText.setVisibility(View.VISIBLE);
      Toast.makeText(this.activity, "没有网络看不到口袋里的东东T\u0434T", 1000).show();
      break;
    case 3:
      this.activity.countText.setVisibility(View.VISIBLE);
      Toast.makeText(this.activity, "口袋空空 TAT", 1000).show();
      break;
    default:
      break;
    }
  }

  final CollectActivity activity;
}
