/*
 * Meant to run on a worker thread. The handler is signalled after the try, so the gallery is built
 * once per run whether or not loading failed. The message sent carries no data.
 */
package com.zenravio.penglish.activity;

/**
 * Loads the ad image links off the UI thread (loadAds blocks), then tells loadHandler to build the
 * gallery. A failed load is only printed, and the gallery is built from whatever ads holds.
 */
final class AdLoadThread implements Runnable {
    final AdActivity activity;

    AdLoadThread(final AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.loadHandler.sendMessage(activity.loadHandler.obtainMessage());
    }
}
