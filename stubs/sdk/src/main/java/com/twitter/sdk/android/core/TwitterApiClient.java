/*
 * Stand-in for Twitter Kit's TwitterApiClient (twitter-core, not served by the registry): the REST services for
 * a session. With no session every call fails.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService(session);
    }
}
