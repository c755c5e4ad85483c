/*
 * Gson request body for user sign-up, login and social linking: a constructor or link method fills
 * either username and password or a session token, plus an authData object and a provider name.
 * The is* checks let callers tell afterwards which kind of body it is. With Gson's default
 * settings, null fields are left out of the JSON. The force field starts as false, so it is sent
 * unless nulled.
 */
package com.fenvalia.student.api.bodies;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CustomApiUserPostBody {
    @SerializedName(value="username")
    String username;

    @SerializedName(value="password")
    String password;

    @SerializedName(value="sessionToken")
    String sessionToken;

    @SerializedName(value="provider")
    String provider;

    /**
     * Boxed Boolean that starts as false, so it appears in the JSON as false until makeForceTrue
     * switches it.
     */
    @SerializedName(value="force")
    Boolean force = false;

    @SerializedName(value="authData")
    JsonObject authData;

    public CustomApiUserPostBody(String username, String password){
        this.username = username;
        this.password = password;
    }

    public CustomApiUserPostBody() {
        // do nothing
    }

    public void makeForceTrue(){
        force = true;
    }

    /**
     * Nulling the provider drops the key from default Gson output, while authData stays as it was.
     */
    public void removeProvider() {
        provider = null;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public enum Provider{
        twitter("twitter"),
        facebook("facebook");

        final String option;

        Provider(String option) {
            this.option = option;
        }

        /**
         * Returns the lowercase option string that the constructors and link methods store in
         * provider, e.g. "facebook" for the facebook constant.
         */
        @Override
        public final String toString() {
            return this.option;
        }

    }

    public CustomApiUserPostBody(String username, String password, String accessToken) {
        // used for facebook login
        this.username = username;
        this.password = password;
        authData = new JsonObject();
        authData.addProperty("accessToken", accessToken);
        provider = Provider.facebook.toString();
    }

    public CustomApiUserPostBody(String username, String password, String consumerToken, String consumerSecret, String accessToken, String accessSecret) {
        // used for twitter login
        this.username = username;
        this.password = password;
        authData = new JsonObject();
        authData.addProperty("consumerToken", consumerToken);
        authData.addProperty("consumerSecret", consumerSecret);
        authData.addProperty("accessToken", accessToken);
        authData.addProperty("accessSecret", accessSecret);
        provider = Provider.twitter.toString();
    }

    public boolean hasSessionToken() {
        return sessionToken != null;
    }

    /**
     * Fills an existing body with a session token and Facebook authData, leaving username and
     * password as they were. Returning this lets LoginCoordinator chain it onto a fresh
     * no-argument body. Each call replaces authData with a new object, so keys from an earlier
     * Twitter link are gone.
     */
    public CustomApiUserPostBody linkFacebookBody(String sessionToken, String accessToken){
        this.sessionToken = sessionToken;
        authData = new JsonObject();
        authData.addProperty("accessToken", accessToken);
        provider = Provider.facebook.toString();
        return this;
    }

    public CustomApiUserPostBody linkTwitterBody(String sessionToken, String consumerToken, String consumerSecret, String accessToken, String accessSecret){
        this.sessionToken = sessionToken;
        authData = new JsonObject();
        authData.addProperty("consumerToken", consumerToken);
        authData.addProperty("consumerSecret", consumerSecret);
        authData.addProperty("accessToken", accessToken);
        authData.addProperty("accessSecret", accessSecret);
        provider = Provider.twitter.toString();
        return this;
    }

    /**
     * Checks only for an accessToken key, so both Facebook and Twitter bodies count as social.
     */
    public boolean isSocialBody() {
        return authData != null && authData.get("accessToken") != null;
    }

    /**
     * Requires all four Twitter keys; a Facebook body, which has only accessToken, returns false.
     */
    public boolean isTwitterBody() {
        return authData != null &&
                authData.get("accessToken") != null &&
                authData.get("accessSecret") != null &&
                authData.get("consumerToken") != null &&
                authData.get("consumerSecret") != null;
    }
}
