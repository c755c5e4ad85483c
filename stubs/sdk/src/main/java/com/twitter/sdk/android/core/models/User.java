/*
 * Stand-in for Twitter Kit's models.User (twitter-core, not served by the registry): the fields the app reads.
 */
package com.twitter.sdk.android.core.models;

public class User {
    public final String createdAt;
    public final long id;
    public final String profileImageUrlHttps;
    public final String screenName;

    public User(String createdAt, long id, String profileImageUrlHttps, String screenName) {
        this.createdAt = createdAt;
        this.id = id;
        this.profileImageUrlHttps = profileImageUrlHttps;
        this.screenName = screenName;
    }
}
