/*
 * Keys and values live in two parallel lists in insertion order, with duplicates kept. HttpRequest
 * reads them by shared index, so pairs must be added only through add or put.
 */
package com.zenravio.commons.weibo;

import java.util.ArrayList;

/**
 * Ordered request parameters. add keeps every pair; put leaves out a null value, so an optional
 * parameter (e.g. isGif) is simply not sent.
 */
public final class QueryParams {
    final ArrayList<String> keys = new ArrayList<String>();
    final ArrayList<String> values = new ArrayList<String>();

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public void put(String key, String value) {
        if (value != null) {
            add(key, value);
        }
    }

    /** 第一个名为 key 的参数值，没有时为 null */
    String get(String key) {
        // Finds the first match only.
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }
}
