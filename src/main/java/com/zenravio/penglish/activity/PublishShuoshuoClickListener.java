/*
 * Validates the share text and, when it passes, posts it with the activity's image to the
 * graph.qq.com shuoshuo add_topic URL. Empty text and text longer than 140 counted characters only
 * get a toast. Otherwise the progress dialog is shown, a parameter bundle is filled with the text,
 * image fields, token, app id and open id, and a PublishShuoshuoCallback built on this listener is
 * handed to the request so it can close the dialog later.
 */
package com.zenravio.penglish.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.TextWidthUtil;

final class PublishShuoshuoClickListener implements View.OnClickListener {
    final KongJianShareActivity activity;

    PublishShuoshuoClickListener(final KongJianShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Whitespace-only text counts as empty: trim() leaves "" and nothing is sent.
        if (activity.contentEdit.getText().toString().trim().equals("")) {
            Toast.makeText(activity.getApplicationContext(), "说点什么吧，亲",
                Toast.LENGTH_LONG).show();
        } else {
            // Length uses TextWidthUtil.getCharLength, the same measure ShareTextWatcher uses, so
            // a negative counter matches this rejection; a count of exactly 140 still passes.
            if (TextWidthUtil.getCharLength(activity.contentEdit.getText()
                .toString()) > 140) {
                Toast.makeText(activity.getApplicationContext(), "字数超出限制了",
                    Toast.LENGTH_LONG).show();
            } else {
                // 执行提交内容
                activity.progressDialog.show();
                Bundle param = new Bundle();
                param.putString("richtype", "1");
                // richval packs the image as a query-style string, e.g. url=U&width=320&height=240
                // for a 320 by 240 image at U.
                param.putString(
                    "richval",
                    "url=" + activity.imageUrl + "&width="
                        + activity.imageWidth + "&height="
                        + activity.imageHeight);
                param.putString("con", activity.contentEdit.getText()
                    .toString());
                String accessToken = activity.qzoneToken;
                String appId = SocialAuth.qqAppId;
                String openId = activity.qzoneOpenId;
                PublishShuoshuoCallback callback = new PublishShuoshuoCallback(this);
                // 通过开放平台接口以POST方式发表说说
                param.putString("format", "json");
                param.putString("access_token", accessToken);
                param.putString("oauth_consumer_key", appId);
                param.putString("openid", openId);
                com.tencent.tauth.b.a.a_2 listener = new com.tencent.tauth.b.a.a_2(callback);
                com.tencent.tauth.b.l.a("TencentOpenAPI",
                    "https://graph.qq.com/shuoshuo/add_topic");
                new com.tencent.tauth.b.a_2().a(
                    "https://graph.qq.com/shuoshuo/add_topic", param, "POST",
                    listener);
            }
        }
    }
}
