package com.zenravio.penglish.activity;

import android.app.Activity;
import android.view.View;

final class FeedbackCloseListener
    implements android.view.View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    @Override
    public final void onClick(View view) {
        // Reports RESULT_OK with the original intent before closing, the same as a successful
        // submit.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
