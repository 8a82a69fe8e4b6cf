/*
 * Holds one token string, fixed at construction; HttpRequest.request reads it for every call made
 * with this object.
 */
package com.zenravio.commons.weibo;

/**
 * A signed-in Weibo session (SocialAuth.restoreWeiboSession): HttpRequest adds its access token to
 * every request.
 */
public final class RequestCallback {
    private final String accessToken;

    public RequestCallback(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
