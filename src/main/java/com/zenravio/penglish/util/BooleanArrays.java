/*
 * Makes boolean arrays filled with true and grows existing arrays.
 */
package com.zenravio.penglish.util;

public final class BooleanArrays {

	public static boolean[] newTrueArray(int i) {
		boolean flags[] = new boolean[i];
		for (int j = 0; j < i; j++)
			flags[j] = true;
		return flags;
	}

	/**
	 * An empty input yields a new all-false array of length i. A positive i copies the old values
	 * and leaves the new slots false, so length 3 and i = 2 give length 5.
	 */
	public static boolean[] growArray(boolean flags[], int i) {
		if (flags.length <= 0) {
			boolean created[] = new boolean[i];
			return created;
		}
		if (i <= 0) {
			return flags;
		} else {
			boolean grown[] = new boolean[flags.length + i];
			for (int j = 0; j < flags.length; j++)
				grown[j] = flags[j];

			return grown;
		}
	}

}
