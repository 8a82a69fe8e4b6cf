/* Stand-in for the WeChat SDK's "send a message" request (not available here): only the members
 * this app uses. The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.openapi;

/**
 * The app sends a message (b) to a chat (scene 0) or to moments (scene 1).
 */
public class k extends a_2 {

	/** Command type of this request. */
	static final int TYPE = 2;

	public WXMediaMessage b;

	/** 0 chat, 1 moments. */
	public int c_2;

	@Override
	public int a() {
		return TYPE;
	}
}
