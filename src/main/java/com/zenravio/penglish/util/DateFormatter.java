/*
 * Turns a Date into local-time text, using a new SimpleDateFormat for each call.
 */
package com.zenravio.penglish.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化日期: "yyyy-MM-dd HH:mm:ss", the form TimeUtils.formatTimeAgo parses back.
 */
public final class DateFormatter {

	public static String format(Date date) {
		// A fresh formatter per call, because SimpleDateFormat holds mutable state and is not
		// thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}
}
