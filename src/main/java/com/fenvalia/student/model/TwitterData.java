/*
 * Holds a Twitter profile built either from a JSON response or from the Twitter SDK user model.
 * Both paths store the creation time, the id as a string, the https profile image URL with
 * "_normal" removed, and the screen name. Only the image URL and screen name are exposed.
 */
package com.fenvalia.student.model;

import com.google.gson.JsonObject;

public class TwitterData {


    private String createdAt;
    private String twitterId;
    private String profileImageUrl;
    private String screenName;

    public TwitterData(JsonObject result) {
        this.applyJsonData(result);
    }

    public TwitterData(com.twitter.sdk.android.core.models.User user) {
        this.createdAt = user.createdAt;
        // The numeric id becomes its decimal string, matching the id_str value the JSON path
        // reads.
        this.twitterId = String.valueOf(user.id);
        // replace removes every "_normal", so a name such as photo_normal.png becomes photo.png,
        // the same as in the JSON path.
        this.profileImageUrl = user.profileImageUrlHttps.replace("_normal", "");
        this.screenName = user.screenName;
    }

    private void applyJsonData(JsonObject result) {
        if (result.has("created_at")) {
            this.createdAt = result.get("created_at").getAsString();
        }

        // Uses the string form of the id, not the numeric id field.
        if (result.has("id_str")) {
            this.twitterId = result.get("id_str").getAsString();
        }

        if (result.has("profile_image_url_https")) {
            String profileImage = result.get("profile_image_url_https").getAsString();
            profileImage = profileImage.replace("_normal", "");
            this.profileImageUrl = profileImage;
        }

        if (result.has("screen_name")) {
            this.screenName = result.get("screen_name").getAsString();
        }

    }

    public String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public String getScreenName() {
        return this.screenName;
    }
}
