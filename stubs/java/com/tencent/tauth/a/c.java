/* Stand-in for the QQ Connect SDK's user-info result (not available here): only the members this
 * app calls. The obfuscated name is the SDK's own. */
package com.tencent.tauth.a;

/**
 * A QQ user's profile.
 */
public class c {

	private final String nickname;

	public c(String nickname) {
		this.nickname = nickname;
	}

	/** The nickname. */
	public String a() {
		return nickname;
	}
}
