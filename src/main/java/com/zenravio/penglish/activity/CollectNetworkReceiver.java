package com.zenravio.penglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CollectNetworkReceiver extends BroadcastReceiver {
  final CollectActivity activity;

  CollectNetworkReceiver(CollectActivity collectActivity) {
    this.activity = collectActivity;
  }

  public final void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    // The intent must carry a JumpToActivity extra. "nothing_date" only shows countText, and any
    // other value reloads favorites.
    String str = extras.getString("JumpToActivity");
    if (str.equals("nothing_date")) {
      this.activity.countText.setVisibility(View.VISIBLE);
      return;
    }
    CollectActivity.reloadFavorites(this.activity);
  }
}
