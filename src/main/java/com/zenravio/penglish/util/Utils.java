/*
 * Final class that declares no members.
 */
package com.zenravio.penglish.util;

public final class Utils {
}
