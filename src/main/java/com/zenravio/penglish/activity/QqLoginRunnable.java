/*
 * Copies b() and a() of the login response into the activity's clientId and openId, then, only
 * when openId is non-null, calls e.a with the stored token, app id, openId and a QqShareListener.
 */
package com.zenravio.penglish.activity;

import android.util.Log;
import com.zenravio.penglish.auth.SocialAuth;

final class QqLoginRunnable implements Runnable {
    final OAuthCallback owner;
    private final Object response;

    QqLoginRunnable(final OAuthCallback owner, final Object response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        // response must be a com.tencent.tauth.a.a_2, or this cast throws ClassCastException.
        this.owner.owner.activity.clientId = ((com.tencent.tauth.a.a_2) response).b();
        Log.e("zclientId", this.owner.owner.activity.clientId);
        this.owner.owner.activity.openId = ((com.tencent.tauth.a.a_2) response).a();
        // 取得openid后再请求用户信息
        if (this.owner.owner.activity.openId != null) {
            com.tencent.tauth.e.a(
                owner.owner.activity.qzoneToken, SocialAuth.qqAppId,
                this.owner.owner.activity.openId, new QqShareListener(this)
            );
        }
    }
}
