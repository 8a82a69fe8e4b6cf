/*
 * Waits for an account, then chooses the first favorites message for refreshHandler and posts it
 * after one second: arg1 1 to show the list, 2 for no network or no account.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

import com.zenravio.penglish.util.FirstItemLoader;
import com.zenravio.penglish.util.NetworkUtil;

final class CollectStartupThread extends Thread {
  final CollectActivity activity;

  CollectStartupThread(CollectActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    // Polls at most 10 times, a second apart, for FirstItemLoader to supply an account, and stops
    // early once one is found; after about ten seconds without one, account stays null.
    for (int begin = 0; this.activity.account == null; begin++) {
      if (begin >= 10) break;
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      this.activity.account = FirstItemLoader.firstCachedItem(this.activity);
    }

    Message msg = this.activity.refreshHandler.obtainMessage();
    // Favorites already present give arg1 1 with no network check; an empty list reloads only with
    // network and an account, otherwise arg1 2. favorites must be non-null here.
    if (this.activity.favorites.isEmpty()) {
      if ((!NetworkUtil.isNetworkAvailable(this.activity)) || (this.activity.account == null)) {
        msg.arg1 = 2;
      } else {
        this.activity.reloadCollects();
        msg.arg1 = 1;
      }
    }
    else {
      msg.arg1 = 1;
    }

    this.activity.refreshHandler.sendMessageDelayed(msg, 1000L);
  }
}
