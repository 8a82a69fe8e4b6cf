/* Stand-in for the QQ Connect SDK's callback (not available here): only the members this app
 * implements. The obfuscated name is the SDK's own. */
package com.tencent.tauth.b;

/**
 * Answer of a QQ Connect call, delivered on a background thread.
 */
public interface f {

	/** The call gave no result. */
	void a();

	/** The call's result. */
	void a(Object result);
}
