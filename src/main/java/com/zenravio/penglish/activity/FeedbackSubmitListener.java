/*
 * Submit handler for the feedback screen. It URL-encodes the typed text as UTF-8 and sends it,
 * with the stored user id and session key, through HttpPinger. On a 200 status it thanks the user,
 * clears the box and closes with RESULT_OK.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.util.HttpPinger;
import com.zenravio.penglish.util.TimestampFormatter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class FeedbackSubmitListener
    implements android.view.View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    @Override
    public final void onClick(View view) {
        String content = activity.contentInput.getText().toString();
        // encodedContent stays null if the UTF-8 encoding throws.
        String encodedContent = null;
        try {
            encodedContent = URLEncoder.encode(content, "UTF-8");
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        }
        // Without prefs the click has no effect at all, not even a toast.
        if(activity.prefs!=null) {
        	String userId = activity.prefs.getUserId();
            try {
                // The empty test uses the raw text, so a box holding only spaces is still sent.
                if(!content.equals("")) {
                    int status = HttpPinger.requestCommentStatus("1103", userId, TimestampFormatter.currentTimestamp(), activity.prefs.getSessionKey(), encodedContent);
                    // Any status other than 200 leaves the screen open and shows no message.
                    if(status == 200) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.message_thanks), Toast.LENGTH_SHORT).show();
                        activity.contentInput.setText("");
                        activity.setResult(Activity.RESULT_OK, activity.getIntent());
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
            catch(IOException ioexception) {
                // An IOException is logged and told to the user, and the screen stays open.
                ioexception.printStackTrace();
                Toast.makeText(activity, "链接超时~~", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
