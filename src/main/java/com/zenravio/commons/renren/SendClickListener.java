/*
 * Validation runs on the main thread, then UploadTask takes over. onPreExecute shows the dialog,
 * and doInBackground uploads and records the outcome in activity.shared. onPostExecute then
 * dismisses the dialog and reacts on the main thread. The activity's contentEdit, progressDialog,
 * imageUrl and shared fields are shared with the task.
 */
package com.zenravio.commons.renren;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.model.AppConstants;
import com.zenravio.penglish.util.TextWidthUtil;

/**
 * Send button of the Renren share screen: checks the text, then uploads the cached picture
 * (AppConstants.imagePath) with the text as its caption off the main thread, behind progressDialog.
 * On success the screen closes; on failure it stays open for a retry.
 */
final class SendClickListener implements View.OnClickListener {
    final RenrenShareActivity activity;

    SendClickListener(RenrenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String content = activity.contentEdit.getText().toString();
        // Whitespace-only text counts as empty, so "   " is rejected as well.
        if (content.trim().equals("")) {
            Toast.makeText(activity.getApplicationContext(), "说点什么吧，亲", Toast.LENGTH_LONG).show();
        } else if (TextWidthUtil.getCharLength(content) > 140) {
            Toast.makeText(activity.getApplicationContext(), "字数超出限制了", Toast.LENGTH_LONG).show();
        } else {
            new UploadTask(activity, content).execute();
        }
    }

    private static final class UploadTask extends AsyncTask<Void, Void, Void> {
        private final RenrenShareActivity activity;
        private final String caption;

        UploadTask(RenrenShareActivity activity, String caption) {
            this.activity = activity;
            // The caption is fixed at click time, so edits made during the upload are not sent.
            this.caption = caption;
        }

        @Override
        protected void onPreExecute() {
            activity.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The token is read from sp_ren without checking its expiry.
            try {
                // 图片字节取自缓存文件，上传的文件名取自图片地址
                new RenrenServiceImpl().uploadPhoto(SocialAuth.getRenrenAccessToken(activity),
                        AppConstants.imagePath, activity.imageUrl, caption);
                // AsyncTask makes this write visible to onPostExecute, which reads it on the main
                // thread.
                activity.shared = true;
            } catch (Exception e) {
                // Any exception counts as a failure, and a later retry overwrites the flag.
                activity.shared = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            activity.progressDialog.dismiss();
            if (activity.shared) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.tips_share_success), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
