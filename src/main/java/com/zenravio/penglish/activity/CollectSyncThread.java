/*
 * Syncs favorites in the background and posts the result to listHandler after one second: arg1 2
 * when the network is down or account is null, otherwise 1 after the sync and reload, even if no
 * favorites come back.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.util.NetworkUtil;

final class CollectSyncThread extends Thread {
  final CollectActivity activity;

  CollectSyncThread(CollectActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    Message msg = this.activity.listHandler.obtainMessage();
    if ((!NetworkUtil.isNetworkAvailable(this.activity)) || (this.activity.account == null)) {
      msg.arg1 = 2;
    } else {
      this.activity.favoriteDb.open();
      this.activity.favoriteDb.sync();
      this.activity.favoriteDb.close();
      this.activity.reloadCollects();
      msg.arg1 = 1;
    }
    this.activity.listHandler.sendMessageDelayed(msg, 1000L);
  }
}
