/*
 * Copies the consumer token and secret, access token and secret, and id from the twitter JSON
 * object, and keeps a reference to the owning AuthData. Each key is read only when present, so
 * absent keys leave their fields null.
 */
package com.fenvalia.student.model;

import com.google.gson.JsonObject;

class TwitterAuthData {
    final AuthData authData;
    private String consumerToken;
    private String consumerSecret;
    private String accessToken;
    private String accessSecret;
    private String twtitterId;

    public TwitterAuthData(AuthData authData,JsonObject twitter){
        this.authData = authData;
        if (twitter.has("consumerToken")){
            consumerToken = twitter.get("consumerToken").getAsString();
        }
        if (twitter.has("consumerSecret")){
            consumerSecret = twitter.get("consumerSecret").getAsString();
        }
        if (twitter.has("accessToken")){
            accessToken = twitter.get("accessToken").getAsString();
        }
        if (twitter.has("accessSecret")){
            accessSecret = twitter.get("accessSecret").getAsString();
        }
        if (twitter.has("id")){
            twtitterId = twitter.get("id").getAsString();
        }
    }

}
