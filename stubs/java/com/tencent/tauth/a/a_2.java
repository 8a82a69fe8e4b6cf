/* Stand-in for the QQ Connect SDK's open-id result (not available here): only the members this
 * app calls. The obfuscated name is the SDK's own. */
package com.tencent.tauth.a;

/**
 * The QQ user (open id) and the app (client id) an access token belongs to.
 */
public class a_2 {

	private final String openId;
	private final String clientId;

	public a_2(String openId, String clientId) {
		this.openId = openId;
		this.clientId = clientId;
	}

	/** The open id. */
	public String a() {
		return openId;
	}

	/** The client id. */
	public String b() {
		return clientId;
	}
}
