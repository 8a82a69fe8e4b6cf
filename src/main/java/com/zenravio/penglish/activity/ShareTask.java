/*
 * Posts the share text and image to Weibo off the UI thread. onPreExecute shows the progress
 * dialog, and doInBackground calls WeiboApi.updateStatus, with a flag set when imageUrl ends in
 * gif, before it pings a status URL. onPostExecute dismisses the dialog and reads activity.shared:
 * on success it toasts and finishes the activity, otherwise it toasts a failure.
 */
package com.zenravio.penglish.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zenravio.commons.weibo.WeiboApi;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.HttpPinger;
import com.zenravio.penglish.util.TimestampFormatter;

final class ShareTask extends AsyncTask {
	final ShareActivity activity;

	ShareTask(ShareActivity activity) {
		this.activity = activity;
	}

	private Void share() {
		try {
			String content = activity.contentEdit.getText().toString();
			
			// shared takes the call's return value, and onPostExecute reads it. If the call
			// throws, shared keeps its previous value and the status ping is skipped.
			activity.shared = WeiboApi
					.updateStatus(
							SocialAuth
									.restoreWeiboSession(activity),
							content,
							activity.imagePath,
							activity.imageUrl.endsWith("gif"));
			// The ping runs only after updateStatus returns, with the user id and token from
			// accountInfo and the current timestamp.
			String from = activity.accountInfo.getUserId();
			String token = activity.accountInfo.getToken();
			String timestamptostr = TimestampFormatter.currentTimestamp();
			HttpPinger.requestStatusWithParam("1208", from, timestamptostr, token, activity.shareSource, "1");
		} catch (Exception ignored) {
			
		}
		
		// Always null; the outcome reaches onPostExecute through activity.shared instead.
		return null;
	}

	protected final Object doInBackground(Object... params) {
		return share();
	}

	protected final void onPostExecute(Object result) {
		activity.progressDialog.dismiss();

		if (activity.shared) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(R.string.tips_share_success),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		activity.progressDialog.show();
	}
}
