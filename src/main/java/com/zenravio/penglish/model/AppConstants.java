package com.zenravio.penglish.model;

/**
 * app常量信息
 *
 */
public final class AppConstants {

	/**
	 * Mutable statics; each value is null until something assigns it at runtime.
	 */
	public static String baseUrl;
	public static String apiKey;
	public static String appName;
	public static String channel;
	
}
