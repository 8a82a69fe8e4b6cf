/*
 * Thin wrappers over android.util.Log that write only while SocialAuth.enabled is true; logError
 * uses a fixed tag, the other two take the caller's tag.
 */
package com.zenravio.commons.renren;

import android.util.Log;

import com.zenravio.penglish.auth.SocialAuth;

/**
 * 日志封装类
 * 
 */

public final class RenrenLog {

	/**
	 * 日志输出（Error级）
	 * 
	 * @param log
	 */
	public static void logError(String log) {
		if (SocialAuth.enabled)
			Log.e("ZENRAVIO_CLIENT", log);
	}

	/**
	 * 日志输出（Error级）
	 * 
	 * @param tag
	 * @param log
	 */
	public static void logErrorWithTag(String tag, String log) {
		if (SocialAuth.enabled)
			Log.e(tag, log);
	}

	/**
	 * 日志输出(Debug级)
	 * */
	public static void logDebug(String tag, String log) {
		if (SocialAuth.enabled)
			Log.d(tag, log);
	}

}
