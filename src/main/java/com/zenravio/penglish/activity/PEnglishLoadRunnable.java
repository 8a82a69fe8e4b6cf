/*
 * Runnable that calls registerDevice() on its PEnglishActivity.
 */
package com.zenravio.penglish.activity;

final class PEnglishLoadRunnable implements Runnable {
    final PEnglishActivity activity;

    PEnglishLoadRunnable(final PEnglishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any exception is caught and its stack trace printed, so a failure does not escape run().
        try {
            activity.registerDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
