/*
 * Runs a favorites sync off the UI thread and posts the outcome to syncHandler after one second.
 * Offline or with a null account it skips the sync and sends arg1 2; otherwise it picks 1 or 3 by
 * whether the reloaded favorites are non-empty.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.util.NetworkUtil;

/**
 * Sync like CollectSyncThread, but reports to syncHandler. arg1 3 means the sync succeeded yet
 * left no favorites.
 */
final class CollectRefreshThread extends Thread {
  final CollectActivity activity;

  CollectRefreshThread(CollectActivity collectActivity) {
    this.activity = collectActivity;
  }

  public final void run() {
    Message msg = this.activity.syncHandler.obtainMessage();
    if ((!NetworkUtil.isNetworkAvailable(this.activity)) || (this.activity.account == null)) {
      msg.arg1 = 2;
    } else {
      // favoriteDb is open only around sync; reloadCollects then refreshes activity.favorites,
      // which the check below reads.
      this.activity.favoriteDb.open();
      this.activity.favoriteDb.sync();
      this.activity.favoriteDb.close();
      this.activity.reloadCollects();
      if ((this.activity.favorites != null) && (this.activity.favorites.size() > 0)) {
        msg.arg1 = 1;
      } else {
        msg.arg1 = 3;
      } 
    }
    this.activity.syncHandler.sendMessageDelayed(msg, 1000L);
  }
}
