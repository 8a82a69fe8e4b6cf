package com.zenravio.penglish.model;

/**
 * 分享内容: the article being shared, set by ShareItemClickListener and read by the share screens
 *
 */
public final class AppConstants {

	/**
	 * Mutable statics; each value is null until something assigns it at runtime.
	 */
	public static String text;
	public static String imagePath;
	public static String imageUrl;
	public static String articleId;
	
}
