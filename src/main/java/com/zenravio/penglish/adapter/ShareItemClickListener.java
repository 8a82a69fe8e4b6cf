/*
 * Handles a tap on one of eight share targets for a single article. Before branching, it copies
 * the article's channel, content and image url, plus a derived image path, into static
 * AppConstants fields. Some positions share at once (WeChat, SMS, clipboard). The others check a
 * stored session through SocialAuth and open a login screen when there is no valid session, or the
 * platform's share screen when there is one. Each handled position then dismisses the adapter's
 * popup and calls onPopupDismissed, so the adapter knows the popup is closed.
 */
package com.zenravio.penglish.adapter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.commons.renren.RenrenShareActivity;
import com.zenravio.penglish.activity.KongJianLonginActivity;
import com.zenravio.penglish.activity.KongJianShareActivity;
import com.zenravio.penglish.activity.ShareActivity;
import com.zenravio.penglish.activity.TShareActivity;
import com.zenravio.penglish.activity.TUserLoginActivity;
import com.zenravio.penglish.activity.UserLoginActivity;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.model.AppConstants;
import com.zenravio.penglish.util.UrlBuilder;
import com.zenravio.penglish.wxapi.WeChatShareUtil;

/**
 * Holds one article for one popup. The adapter supplies the context, the popup and the account
 * that ShareRecordThread reads.
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final Article item;
    final FavoriteListAdapter adapter;

	ShareItemClickListener(FavoriteListAdapter adapter, Article item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        AppConstants.articleId = item.getChannel();
        AppConstants.text = item.getContent();
        AppConstants.imageUrl = item.getImageUrl();
        // The path is the external storage root, then "/KDYY/", then the image url's hashCode (the
        // key the picture cache uses). For example, a hash of 12345 gives ".../KDYY/12345", and a
        // negative hash keeps its minus sign. A null image url throws here.
        AppConstants.imagePath = Environment.getExternalStorageDirectory() + "/KDYY/" + item.getImageUrl().hashCode();
        Intent intent;

        switch(position) {
        // Positions outside 0 to 7 do nothing and leave the popup open.
        default:
            break;

        case 0:
            if (SocialAuth.restoreWeiboSession(adapter.context) == null || !SocialAuth.isWeiboSessionValid(adapter.context)) {
                intent = new Intent();
                // Only this branch stores the article url in SocialAuth.cachedToken before login.
                SocialAuth.cachedToken = item.getUrl();
                intent.putExtra("url", SocialAuth.buildWeiboAuthUrl());
                intent.putExtra("oauth_callback", "penglish://ShareActivity");
                intent.setClass(adapter.context, UserLoginActivity.class);
                adapter.context.startActivity(intent);
            } else {
                intent = new Intent(adapter.context, ShareActivity.class);
                adapter.context.startActivity(intent);
            }
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
            break;

        case 1:
            // Positions 1 and 2 call the same helper and differ only in the boolean: false here,
            // true for position 2.
            WeChatShareUtil.share(adapter.context, item, false);
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
            break;

        case 2:
            WeChatShareUtil.share(adapter.context, item, true);
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
            break;

        case 3:
            // Renren checks an access token instead of restoring a session. Otherwise it works
            // like the other login branches, with its login url taken from UrlBuilder.
            if (SocialAuth.getRenrenAccessToken(adapter.context) == null || !SocialAuth.isRenrenSessionValid(adapter.context)) {
                intent = new Intent(adapter.context, RenrenAuthActivity.class);
                intent.putExtra("oauth_url", UrlBuilder.loginUrl());
                intent.putExtra("oauth_callback", "penglish://RenrenShareActivity");
                adapter.context.startActivity(intent);
            } else {
                intent = new Intent(adapter.context, RenrenShareActivity.class);
                adapter.context.startActivity(intent);
            }
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
            break;

        case 4:
            // Tencent, and QQ Zone after it, follow the Weibo pattern, each with its own auth url,
            // callback and login screen.
            if (SocialAuth.restoreTencentSession(adapter.context) == null || !SocialAuth.isTencentSessionValid(adapter.context)) {
                intent = new Intent();
                intent.putExtra("url", SocialAuth.buildTencentAuthUrl());
                intent.putExtra("oauth_callback", "penglish://TShareActivity");
                Log.e("\u817e\u8baf\u7684\u767B\u5165url>??", SocialAuth.buildTencentAuthUrl());
                intent.setClass(adapter.context, TUserLoginActivity.class);
                adapter.context.startActivity(intent);
            } else {
                intent = new Intent(adapter.context, TShareActivity.class);
                adapter.context.startActivity(intent);
            }
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
            break;
            
            case 5:
                if (SocialAuth.restoreQzoneSession(adapter.context) == null || !SocialAuth.isQzoneSessionValid(adapter.context)) {
                    intent = new Intent(adapter.context, KongJianLonginActivity.class);
                    intent.putExtra("url", SocialAuth.buildQqAuthUrl());
                    intent.putExtra("oauth_callback", "penglish://KongJianShareActivity");
                    adapter.context.startActivity(intent);
                } else {
                    intent = new Intent(adapter.context, KongJianShareActivity.class);
                    adapter.context.startActivity(intent);
                }
                adapter.popupWindow.dismiss();
                adapter.onPopupDismissed();
                break;

        case 6:
            // Opens the system messaging composer with the article text filled in through
            // sms_body. It then reports the share on a background thread, so the tap does not wait
            // on the network.
            intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("sms_body", item.getContent().toString());
            intent.setType("vnd.android-dir/mms-sms");
            adapter.context.startActivity(intent);
            (new ShareRecordThread(this, item)).start();
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
            break;

        case 7:
            // Uses the older android.text ClipboardManager, which holds plain text.
            ClipboardManager cm = (ClipboardManager)adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(item.getContent());
            Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Service.VIBRATOR_SERVICE);
            // The pattern waits 100 ms, vibrates for 50 ms, then has two zero-length steps. A
            // repeat index of -1 plays it once.
            long[] pattern = {100, 50, 0, 0};
            vibrator.vibrate(pattern, -1);
            Toast.makeText(adapter.context, "复制文字成功!", Toast.LENGTH_SHORT).show();
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
            break;
        }
    }
}
