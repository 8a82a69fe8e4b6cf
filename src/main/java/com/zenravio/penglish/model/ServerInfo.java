/*
 * Holds a user's id, token, session key and nickname as plain strings with getters and setters,
 * and nothing is checked. PushCheckThread reads the user id and session key from it to build its
 * request URLs.
 */
package com.zenravio.penglish.model;

/**
 * @remark 其它远程信息: userID,token,nickname等
 */
public final class ServerInfo {

	private String userId;
	private String token;
	private String sessionKey;
	private String nickname;
	
	public final String getUserId() {
		return userId;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	public final String getToken() {
		return token;
	}
	public final void setToken(String token) {
		this.token = token;
	}
	public final String getNickname() {
		return nickname;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public final String getSessionKey() {
		return sessionKey;
	}
	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
}
