/*
 * Wraps optional login credentials for each provider, read from a JSON object. A "facebook" or
 * "twitter" member that is present and not JSON null becomes a typed holder with a back reference
 * to this object; otherwise its getter returns null.
 */
package com.fenvalia.student.model;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class AuthData {
    private FacebookAuthData facebookAuthData;
    private TwitterAuthData twitterAuthData;
    public AuthData(JsonObject result){
        // has() is also true for an explicit JSON null, and calling getAsJsonObject on JsonNull
        // would throw, so both checks are needed.
        if(result.has("facebook") && !(result.get("facebook") instanceof JsonNull)){
            facebookAuthData = new FacebookAuthData(this, result.get("facebook").getAsJsonObject());

        }
        if(result.has("twitter") && !(result.get("twitter") instanceof JsonNull)){
            twitterAuthData = new TwitterAuthData(this,result.get("twitter").getAsJsonObject());
        }
    }

    public FacebookAuthData getFacebookAuthData() {
        return facebookAuthData;
    }

    public TwitterAuthData getTwitterAuthData() {
        return twitterAuthData;
    }
}
