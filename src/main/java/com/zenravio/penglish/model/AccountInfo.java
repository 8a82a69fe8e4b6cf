package com.zenravio.penglish.model;

/**
 * 基本信息:账号,密码
 */
public final class AccountInfo {

	/**
	 * Plain holder with no checks; either field stays null until its setter is called.
	 */
	private String username;
	private String password;
	
	/**
	 * 账号信息
	 */
	public final String getUsername() {
		return username;
	}
	public final void setUsername(String username) {
		this.username = username;
	}
	/**
	 * 密码
	 */
	public final String getPassword() {
		return password;
	}
	public final void setPassword(String password) {
		this.password = password;
	}
}
