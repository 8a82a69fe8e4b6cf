/* Stand-in for the WeChat SDK's "content for WeChat" response (not available here): only the
 * members this app uses. The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.openapi;

/**
 * The app's answer to a {@link d}: the message, under the request's transaction (c_2).
 */
public class e extends b {

	/** The message handed to WeChat. */
	public WXMediaMessage d;
}
