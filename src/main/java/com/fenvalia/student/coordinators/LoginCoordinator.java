/*
 * Each public method packs its credentials or tokens into a CustomApiUserPostBody through the
 * matching constructor or link method. It then hands the body to the API helper, always passing
 * true as the first argument. Registration goes to createUser and every other path goes to
 * loginUser. The helper is given once at construction and shared by all calls.
 */
package com.fenvalia.student.coordinators;

import com.fenvalia.student.api.bodies.CustomApiUserPostBody;
import com.fenvalia.student.helpers.SchooldApiHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds user post bodies and sends create and login requests through the API helper.
 */
public class LoginCoordinator {

    /**
     * Arrays.asList yields a fixed-size list, so add or remove on this shared constant throws
     * UnsupportedOperationException.
     */
    public static final Collection<String> facebookPermissions = Arrays.asList(
            "email",
            "public_profile",
            "user_birthday",
            "user_education_history",
            "user_events",
            "user_friends",
            "user_hometown",
            "user_likes",
            "user_location",
            "user_work_history"
    );

    private SchooldApiHelper apiHelper;

    /**
     * Builds a raw map with the single key "errorMessage", e.g. createErrorMap("Timeout") yields
     * {errorMessage=Timeout}.
     */
    public static Map createErrorMap(String message) {
        Map errorInfo = new HashMap();
        errorInfo.put("errorMessage", message);
        return errorInfo;
    }

    public LoginCoordinator(SchooldApiHelper apiHelper) {

        this.apiHelper = apiHelper;

    }

    public final void registerUser(String username, String password) {
        CustomApiUserPostBody body = new CustomApiUserPostBody(username, password);
        apiHelper.createUser(true, body);
    }

    public final void loginWithFacebookAccount(String username, String password, String accessToken) {
        CustomApiUserPostBody body = new CustomApiUserPostBody(username, password, accessToken);
        apiHelper.loginUser(true, body);
    }

    /**
     * Token login sends no username or password: the body holds only the session token, the four
     * Twitter values and provider "twitter".
     */
    public final void loginWithTwitterToken(String sessionToken, String consumerToken, String consumerSecret, String accessToken, String accessSecret) {
        apiHelper.loginUser(true, new CustomApiUserPostBody().linkTwitterBody(sessionToken, consumerToken, consumerSecret, accessToken, accessSecret));
    }

    public final void loginWithTwitterAccount(String username, String password, String consumerToken, String consumerSecret, String accessToken, String accessSecret) {
        apiHelper.loginUser(true, new CustomApiUserPostBody(username, password, consumerToken, consumerSecret, accessToken, accessSecret));
    }

    public final void loginWithFacebookToken(String sessionToken, String accessToken) {
        apiHelper.loginUser(true, new CustomApiUserPostBody().linkFacebookBody(sessionToken, accessToken));
    }
}
