/*
 * Advances the ad pager from a background thread, bumping activity.pageIndex after each idle wait
 * and posting it to refreshHandler as message 1.
 */
package com.zenravio.penglish.activity;

import android.os.Message;

final class AdAutoScrollThread extends Thread {
  final AdActivity activity;

  AdAutoScrollThread(AdActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    while (this.activity.running) {
      int c = 0;
      // 30 ticks of 200 ms give a six-second pause, and touching resets c so the wait starts over
      // after release.
      while (c < 30) {
        c = c + 1;
        try {
          Thread.sleep(200L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // keep waiting while the user is touching the ad
        if (this.activity.touching)
          c = 0;
      }

      this.activity.pageIndex = (1 + this.activity.pageIndex);

      Message msg = this.activity.refreshHandler.obtainMessage(1, this.activity.pageIndex, 0);
      this.activity.refreshHandler.sendMessage(msg);
    }
  }
}
