/*
 * Applies a favorites load on the UI thread by msg.arg1: 1 rebuilds the list from
 * activity.favorites, 2 refreshes the existing adapter and reports that there is no network. Every
 * message first runs the zoom-out animation on contentLayout.
 */
package com.zenravio.penglish.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.adapter.FavoriteListAdapter;
import com.zenravio.penglish.util.AnimationHelper;

final class CollectLoadHandler extends Handler
{
  CollectLoadHandler(CollectActivity collectActivity)
  {
    this.activity = collectActivity;
  }

  public void handleMessage(Message msg)
  {
    AnimationHelper.zoomOut(this.activity.contentLayout);
    switch (msg.arg1)
    {
    case 1:
      // With no favorites the adapter is cleared and countText is shown.
      if ((this.activity.favorites != null) && (this.activity.favorites.size() > 0))
      {
        // A fresh adapter over favorites replaces any earlier one, and the list scrolls back to
        // the top.
        this.activity.adapter = new FavoriteListAdapter(this.activity, this.activity.listView, this.activity.favorites, "CollectActivity");
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.listView.setSelection(0);
        this.activity.countText.setVisibility(View.GONE);
        break;
      }
      // Removing the adapter empties the list so only countText shows.
      this.activity.listView.setAdapter(null);
      this.activity.countText.setVisibility(View.VISIBLE);
      break;
    case 2:
      // Case 2 uses the adapter built by an earlier case 1.
      this.activity.adapter.notifyDataSetChanged();
      // Here favorites must be non-null; countText appears once it is empty, and an arg1 other
      // than 1 or 2 only runs the animation.
      if (this.activity.favorites.size() <= (0)) {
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
