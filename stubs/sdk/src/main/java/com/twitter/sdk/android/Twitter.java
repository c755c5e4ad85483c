/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter, not served by the registry): the kit's
 * static entry to the REST API client. No session is ever signed in here, so API calls answer with failure.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterApiClient;

public class Twitter {
    private static final Twitter INSTANCE = new Twitter();
    private static final TwitterApiClient API_CLIENT = new TwitterApiClient(null);

    public static Twitter getInstance() {
        return INSTANCE;
    }

    public static TwitterApiClient getApiClient() {
        return API_CLIENT;
    }
}
