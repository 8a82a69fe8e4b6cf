/* Stand-in for the QQ Connect SDK's account calls (not available here): only the members this app
 * calls. The obfuscated name is the SDK's own. There is no QQ server (no network): the answers are
 * derived from the call, on a background thread as the SDK's own requests answer. */
package com.tencent.tauth;

import com.tencent.tauth.b.f;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Open id of an access token, and the user info of an open id.
 */
public class e {

	/**
	 * Answers callback with a {@link com.tencent.tauth.a.a_2}: the open id is the token's MD5 (32
	 * upper-case hex digits), the client id a number taken from the token.
	 */
	public static void a(final String accessToken, final f callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (accessToken == null || accessToken.length() == 0) {
					callback.a();
					return;
				}
				String clientId = String.valueOf(accessToken.hashCode() & 0x7fffffff);
				callback.a(new com.tencent.tauth.a.a_2(md5(accessToken), clientId));
			}
		}).start();
	}

	/**
	 * Answers callback with the {@link com.tencent.tauth.a.c} of openId, whose nickname is "QQ"
	 * and the open id's first eight characters.
	 */
	public static void a(final String accessToken, final String appId, final String openId,
			final f callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (accessToken == null || openId == null || openId.length() < 8) {
					callback.a();
					return;
				}
				callback.a(new com.tencent.tauth.a.c("QQ" + openId.substring(0, 8)));
			}
		}).start();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
			return String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
