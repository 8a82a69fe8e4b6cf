/*
 * Package-private fields, read by HttpRequest.open for each new connection.
 */
package com.zenravio.commons.weibo;

/**
 * Connection settings that HttpRequest.init installs for the following requests.
 */
public final class HttpConfig {
    /** 连接与读取超时（毫秒） */
    int connectTimeout = 8000;
    int readTimeout = 8000;
}
