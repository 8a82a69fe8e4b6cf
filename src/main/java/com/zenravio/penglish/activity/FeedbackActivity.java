/*
 * Full-screen feedback form with the keyboard shown. The close and save buttons get listeners
 * built with this activity, and back closes it.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.FirstItemLoader;

public class FeedbackActivity extends Activity {

    private ImageView submitButton;
    EditText contentInput;
    ServerInfo prefs = null;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press, with repeat count 0, finishes the activity
        // and is consumed. The up event and repeats go to super.
        boolean isBackPress = event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0;
        if (isBackPress) {
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the soft keyboard open whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_feedback);

        AnalyticsHelper.init(this);
        AnalyticsHelper.onEvent(this, "FeedbackActivity");

        // Loaded before the listeners are created, so it is already set when any of them runs.
        prefs = FirstItemLoader.firstCachedItem(this);
        ImageView back_button = (ImageView) findViewById(R.id.feedback_close_button);
        back_button.setOnClickListener(new FeedbackCloseListener(this));
        contentInput = (EditText) findViewById(R.id.feedback_edit_text_field);

        submitButton = (ImageView) findViewById(R.id.feedback_save_button);
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.onResume(this);
    }
}
