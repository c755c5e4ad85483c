/*
 * Copies the access token, expiration date and id strings from the facebook JSON object and keeps
 * a reference to the owning AuthData; any absent key leaves its field null.
 */
package com.fenvalia.student.model;

import com.google.gson.JsonObject;

class FacebookAuthData {
    final AuthData authData;
    private String sccessToken;
    private String expirationDate;
    private String facebookId;

    public FacebookAuthData(AuthData authData,JsonObject facebook){
        this.authData= authData;
        if(facebook.has("accessToken")){
            sccessToken = facebook.get("accessToken").getAsString();
        }
        if(facebook.has("expirationDate")){
            expirationDate = facebook.get("expirationDate").getAsString();
        }
        if(facebook.has("id")){
            facebookId = facebook.get("id").getAsString();
        }
    }
}
