/* Stand-in for the WeChat SDK's media message (not available here): only the members this app uses. */
package com.tencent.mm.sdk.openapi;

/**
 * A message for WeChat: the media and its thumbnail as image bytes.
 */
public class WXMediaMessage {

	public WXImageObject mediaObject;

	public byte[] thumbData;
}
