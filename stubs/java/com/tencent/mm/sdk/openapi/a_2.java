/* Stand-in for the WeChat SDK's base request (not available here): only the members this app uses.
 * The obfuscated name is the SDK's own. */
package com.tencent.mm.sdk.openapi;

/**
 * A request between WeChat and the app. In an intent's extras it is the command type under
 * {@link #EXTRA_TYPE} and the transaction under {@link #EXTRA_TRANSACTION}.
 */
public abstract class a_2 {

	public static final String EXTRA_TYPE = "wx_command_type";
	public static final String EXTRA_TRANSACTION = "wx_transaction";

	/** The transaction, which ties a response to its request. */
	public String a;

	/** The command type of the request. */
	public abstract int a();
}
