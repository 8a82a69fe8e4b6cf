/*
 * Holds an image URL and a link as two plain mutable strings, with no checks, both null until set.
 */
package com.zenravio.penglish.model;

/**
 * 推荐图片:图片地址,链接
 */
public final class AccountInfo {

	private String imageUrl;
	private String link;
	
	/**
	 * 图片地址
	 */
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * 点击打开的链接
	 */
	public final String getLink() {
		return link;
	}
	public final void setLink(String link) {
		this.link = link;
	}
}
