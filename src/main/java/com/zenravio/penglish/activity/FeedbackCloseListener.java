package com.zenravio.penglish.activity;

import android.view.View;

final class FeedbackCloseListener
    implements android.view.View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    @Override
    public final void onClick(View view) {
        // Reports RESULT_OK (-1) with the original intent before closing, the same as a successful
        // submit.
        activity.setResult(-1, activity.getIntent());
        activity.finish();
    }
}
