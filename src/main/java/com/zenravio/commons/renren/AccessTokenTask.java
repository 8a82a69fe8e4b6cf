/*
 * The profile request runs in doInBackground on a worker thread, and the name it finds, or null,
 * reaches onPostExecute on the main thread. The token, expiry and callbackUri are read from the
 * activity's fields, so they must be set before execute is called.
 */
package com.zenravio.commons.renren;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONArray;

import com.zenravio.penglish.auth.SocialAuth;

/**
 * After the Renren callback: fetches the user's name with the new token, saves the session
 * (sp_ren) and opens the oauth_callback screen. A failed lookup still saves the token, without a
 * name.
 */
final class AccessTokenTask extends AsyncTask<Void, Void, String> {
    final RenrenAuthActivity activity;

    AccessTokenTask(RenrenAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // users.getInfo 返回 [{"uid":..., "name":...}]
        String result = new RenrenServiceImpl().getUserInfo(activity.accessToken);
        try {
            // An empty array, a reply that is not an array, or a null result all throw here, and
            // the catch turns each of them into a null name.
            return new JSONArray(result).getJSONObject(0).getString("name");
        } catch (Exception e) {
            RenrenLog.logErrorWithTag(RenrenAuthActivity.TAG, e.toString());
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String userName) {
        SocialAuth.saveRenrenSession(activity, activity.accessToken, activity.expiresIn, userName);
        Intent intent = new Intent();
        // Only data is set, so the system resolves the target activity from callbackUri.
        intent.setData(activity.callbackUri);
        activity.startActivity(intent);
        activity.finish();
    }
}
