/*
 * Stand-in for Twitter Kit's AccountService (twitter-core, not served by the registry): verify_credentials. No
 * Twitter server is reached; without a session the callback gets a failure, with one it gets the session's user.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class AccountService {
    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> callback) {
        if (session == null) {
            callback.failure(new TwitterException("No active Twitter session"));
        } else {
            callback.success(new Result<>(new User(null, session.getUserId(), null, session.getUserName()), null));
        }
    }
}
