/*
 * Estimates display width in full-width units: each char above 0xFF counts 1 and the rest count
 * half, rounded up. For example, "ab中" gives 1 + 1 = 2 and "abc" gives 2.
 */
package com.zenravio.penglish.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextWidthUtil {
	private static Pattern pattern;

	public static int getCharLength(String str) {
		int mLength = 0;// 初始宽度
		if (pattern == null) {// 正则表达式 判断是否是双字符
			pattern = Pattern.compile("[^\\x00-\\xff]");
		}
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			mLength++;
		}
		int othersWidth = str.length() - mLength;// 其他字符的总数量
		if (othersWidth % 2 != 0) {
			mLength += (othersWidth + 1) / 2;
		} else {
			mLength += othersWidth / 2;
		}
		return mLength;
	}
}
