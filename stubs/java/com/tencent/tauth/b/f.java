/* Stand-in for the QQ Connect SDK's callback (not available here): only the members this app
 * implements. The obfuscated name is the SDK's own. */
package com.tencent.tauth.b;

/**
 * Answer of a QQ Connect call, delivered on a background thread. As the app reads it: a(Object)
 * hands over a result (the open id, the user info, or an open API request's error answer); a()
 * reports a call that ended with nothing to hand over (an open API request: it succeeded; an
 * account call: no result).
 */
public interface f {

	/** The call ended with nothing to hand over. */
	void a();

	/** The call's result. */
	void a(Object result);
}
