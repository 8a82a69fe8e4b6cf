/* Stand-in for the analytics SDK (not available here): only the members this app calls. It sends
 * nothing anywhere; each call is written to the log. */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Page and event tracking: every call logs the screen (the context's class) and the name given.
 */
public final class AnalyticsHelper {

	private static final String TAG = "AnalyticsHelper";

	private AnalyticsHelper() {
	}

	private static void log(String what, Context context, String name) {
		Log.i(TAG, what + " " + context.getClass().getSimpleName()
				+ (name == null ? "" : " " + name));
	}

	public static void init(Context context) {
		log("init", context, null);
	}

	public static void onEvent(Context context, String event) {
		log("event", context, event);
	}

	public static void logEvent(Context context, String event) {
		log("event", context, event);
	}

	public static void trackEvent(Context context, String event) {
		log("event", context, event);
	}

	public static void onPause(Context context) {
		log("pause", context, null);
	}

	public static void onResume(Context context) {
		log("resume", context, null);
	}

	public static void pageStart(Context context, String page) {
		log("page start", context, page);
	}

	public static void trackPage(Context context, String page) {
		log("page start", context, page);
	}

	public static void pageEnd(Context context) {
		log("page end", context, null);
	}

	public static void pageResume(Context context) {
		log("page resume", context, null);
	}
}
