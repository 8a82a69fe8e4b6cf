/* Stand-in for the Tencent Weibo SDK's OAuth credentials (not available here): only the members
 * this app calls. The obfuscated name is the SDK's own. */
package com.tencent.a;

/**
 * The credentials a Tencent Weibo call is signed with.
 */
public class b {

	String openId;
	String appKey;
	String appSecret;
	String accessToken;

	/** Sets the user's open id. */
	public void b(String openId) {
		this.openId = openId;
	}

	/** Sets the app key. */
	public void c(String appKey) {
		this.appKey = appKey;
	}

	/** Sets the app secret. */
	public void d(String appSecret) {
		this.appSecret = appSecret;
	}

	/** Sets the access token. */
	public void e(String accessToken) {
		this.accessToken = accessToken;
	}
}
