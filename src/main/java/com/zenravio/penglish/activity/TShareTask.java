/*
 * Posts the share text and image through the com.tencent.a classes off the UI thread. onPreExecute
 * shows the progress dialog. doInBackground builds new objects of those classes and gives them the
 * app id, app key, stored access token and open id. It then calls a with the content and
 * imagePath. onPostExecute dismisses the dialog and, from activity.shared, either toasts success
 * and finishes the activity or toasts a failure.
 */
package com.zenravio.penglish.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

final class TShareTask extends AsyncTask {
	final TShareActivity activity;

	TShareTask(TShareActivity activity) {
		this.activity = activity;
	}

	private Void shareToTencent() {
		try {
			String content = activity.contentEdit.getText().toString();
			// New instances are made on every run and stored on the activity, replacing any left
			// from an earlier share.
			activity.tencentApi = new com.tencent.a.j();
			activity.tencentShare = new com.tencent.a.b();

			activity.tencentShare
					.c(SocialAuth.tencentAppId);
			activity.tencentShare
					.d(SocialAuth.tencentAppKey);

			SharedPreferences sPreferences;
			sPreferences = activity.getSharedPreferences(
					"sp_tenxun", Context.MODE_PRIVATE);
			// The token is read straight from the "sp_tenxun" prefs; a missing key yields null,
			// which is passed on unchanged.
			String token = sPreferences.getString("accesstoken", null);
			activity.tencentShare
					.e(token);
			activity.tencentShare
					.b(SocialAuth
							.getTencentOpenId(activity));
			Log.e("openid", SocialAuth
					.getTencentOpenId(activity));
			activity.tencentApi.a(activity.tencentShare, "json",
					content, "127.0.0.1", "", "", activity.imagePath, "");
			// shared is true only when every step above ran without throwing. Any exception sets
			// it false.
			activity.shared = true;
		} catch (Exception e) {
			activity.shared = false;
		}
		// Always null; the outcome reaches onPostExecute through activity.shared.
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return shareToTencent();
	}

	@Override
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

	@Override
	protected final void onPreExecute() {
		activity.progressDialog.show();
	}
}
