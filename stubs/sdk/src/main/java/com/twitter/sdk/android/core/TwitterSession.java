/*
 * Stand-in for Twitter Kit's TwitterSession (twitter-core, not served by the registry): a signed-in user's id,
 * name and token.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String userName;
    private final String authToken;
    private final String authSecret;

    public TwitterSession(long userId, String userName, String authToken, String authSecret) {
        this.userId = userId;
        this.userName = userName;
        this.authToken = authToken;
        this.authSecret = authSecret;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAuthSecret() {
        return authSecret;
    }
}
