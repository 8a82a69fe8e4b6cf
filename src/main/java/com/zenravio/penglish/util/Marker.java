/*
 * Declares no methods; implementing it only tags a type.
 */
package com.zenravio.penglish.util;

public interface Marker {
}
