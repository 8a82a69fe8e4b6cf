/*
 * Completes the QQ login once user info arrives: stores the nickname, saves the Qzone session,
 * starts an intent from the activity's stored extras and data uri, and closes the login screen.
 */
package com.zenravio.penglish.activity;

import android.content.Intent;
import com.zenravio.penglish.auth.SocialAuth;

final class QqShareListener implements com.tencent.tauth.b.f {
    final QqLoginRunnable owner;

    QqShareListener(final QqLoginRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void a(final Object resultObject) {
        this.owner.owner.owner.activity.nickName =
            ((com.tencent.tauth.a.c) resultObject).a();

        // 登录成功后保存昵称等资料信息到本地
        SocialAuth.saveQzoneSession(
            owner.owner.owner.activity,
            owner.owner.owner.activity.nickName,
            owner.owner.owner.activity.qzoneToken,
            owner.owner.owner.activity.openId,
            owner.owner.owner.activity.expiresIn
        );

        // The intent sets no class, only the saved extras and data uri, so its target is resolved
        // from the uri.
        Intent pIntent = new Intent();
        pIntent.putExtras(owner.owner.owner.activity.extras);
        pIntent.setData(owner.owner.owner.activity.uri);
        owner.owner.owner.activity.startActivity(pIntent);
        owner.owner.owner.activity.finish();
    }

    /**
     * Nothing happens here, so the login screen stays open on this outcome.
     */
    @Override
    public final void a() {
    }
}
