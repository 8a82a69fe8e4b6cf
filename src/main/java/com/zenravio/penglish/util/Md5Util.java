/*
 * Hashes a string with MD5 and returns the second half of the upper-case hex digest, which is 16
 * characters.
 */
package com.zenravio.penglish.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	public static String md5Short(String s) throws NoSuchAlgorithmException {

		MessageDigest messagedigest = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so non-ASCII input can hash differently
		// under different charsets.
		messagedigest.update(s.getBytes());
		byte bytes[] = messagedigest.digest();

		char digits[] = new char[16];
		digits[0] = '0';
		digits[1] = '1';
		digits[2] = '2';
		digits[3] = '3';
		digits[4] = '4';
		digits[5] = '5';
		digits[6] = '6';
		digits[7] = '7';
		digits[8] = '8';
		digits[9] = '9';
		digits[10] = 'A';
		digits[11] = 'B';
		digits[12] = 'C';
		digits[13] = 'D';
		digits[14] = 'E';
		digits[15] = 'F';

		String s1;

		if (bytes != null) {
			int i = bytes.length;
			char hexChars[] = new char[i * 2];
			int j = 0;
			for (int k = 0; k < i; k++) {
				byte b = bytes[k];
				// Shift binds tighter than &, so this takes the high nibble. For example, byte
				// 0xA7 sign-extends to 0xFFFFFFA7, and >>> 4 plus the mask leave 0xA, giving 'A';
				// the low nibble then gives '7'.
				hexChars[j++] = digits[0xf & b >>> 4];
				hexChars[j++] = digits[0xf & b];
			}
			s1 = new String(hexChars);
		} else {
			s1 = null;
		}
		return s1.substring(16, 32);
	}
}
