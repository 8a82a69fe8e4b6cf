/*
 * Holds a private HashMap and declares no methods.
 */
package com.zenravio.penglish.util;

import java.util.HashMap;

public final class ResourceCache {
    private HashMap cache = new HashMap();
}
