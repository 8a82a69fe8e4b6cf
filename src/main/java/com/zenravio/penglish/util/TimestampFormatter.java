/*
 * Formats the current local time as fourteen digits, yyyyMMddHHmmss, with no separators.
 */
package com.zenravio.penglish.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description  格式化时间戳类  
 * 
 *  
 */
public final class TimestampFormatter {

	public static String currentTimestamp() {
		// Equivalent to new Date(); the round trip through getTime changes nothing.
		Date currentDate = new Date(new Date().getTime());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return simpleDateFormat.format(currentDate);
	}
}
