/*
 * Stand-in for the Facebook Android SDK 5.x sign-in (facebook-core / facebook-login). The served SDK cannot run here:
 * it must be initialised, and initialising it fetches app settings from Facebook's servers. A plain sign-in
 * stand-in: no Facebook account can sign in on this machine, so there is never a current access token.
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
