/*
 * Click handler that asks the runtime for a garbage collection and then finishes the about screen
 * passed in at construction.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class AboutExitListener implements View.OnClickListener {
    final AboutPocketEnglish activity;

    AboutExitListener(AboutPocketEnglish aboutpocketenglish) {
        activity = aboutpocketenglish;
    }

    @Override
    public final void onClick(View view) {
        System.gc();
        activity.finish();
    }
}
