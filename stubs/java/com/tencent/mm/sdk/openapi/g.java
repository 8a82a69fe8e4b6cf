/* Stand-in for the WeChat SDK's event handler (not available here): only the members this app
 * implements. The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.openapi;

/**
 * Receives what WeChat sends to the app, through {@link f#a(android.content.Intent, g)}.
 */
public interface g {

	void a(a_2 req);

	void a(b resp);
}
