/*
 * Runnable that calls openMainTab() on its PEnglishActivity on whatever thread runs it.
 */
package com.zenravio.penglish.activity;

final class PEnglishInitRunnable implements Runnable {
    final PEnglishActivity activity;

    PEnglishInitRunnable(final PEnglishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openMainTab();
    }
}
