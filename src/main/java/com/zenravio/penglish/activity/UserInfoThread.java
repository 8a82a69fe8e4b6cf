/*
 * Looks up the user name for a uid with the restored Weibo session, off the UI thread, and saves
 * it through SocialAuth; a null name saves nothing.
 */
package com.zenravio.penglish.activity;

import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.commons.weibo.WeiboApi;

final class UserInfoThread extends Thread {
  final LoginPageClient loginClient;
  private final String uid;

  UserInfoThread(LoginPageClient loginClient, String uid) {
    this.loginClient = loginClient;
    this.uid = uid;
  }

  public final void run() {
    String userName = WeiboApi.getUserName(SocialAuth.restoreWeiboSession(this.loginClient.activity), this.uid);
    if (userName != null)
      SocialAuth.saveUserName(this.loginClient.activity, userName);
  }
}
