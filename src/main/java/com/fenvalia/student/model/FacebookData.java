/*
 * Holds a Facebook profile built from a JSON response. Each known key that is present is copied
 * through its setter; absent keys leave fields null, with verified false and timezone 0. Reading
 * the id also builds a large profile image URL from it. getName combines the first and last names
 * or falls back to the stored name.
 */
package com.fenvalia.student.model;

import com.google.gson.JsonObject;

public class FacebookData {
    private String lastName;
    private String bio;
    private String email;
    private String birthday;
    private boolean isVerified;
    private String facebookId;
    private String firstName;
    private String relationshipStatus;
    private String locale;
    private String gender;
    private String link;
    private int timezone;
    private String name;
    private String updatedTime;

    private String profileImageUrl;

    public FacebookData(JsonObject result) {
        this.applyJsonData(result);
    }

    /**
     * Keys are snake_case and each is read only when present, so a partial response fills only the
     * fields it contains.
     */
    private void applyJsonData(JsonObject result) {
        if (result.has("name")) {
            this.setName(result.get("name").getAsString());
        }

        if (result.has("bio")) {
            this.setBio(result.get("bio").getAsString());
        }

        if (result.has("birthday")) {
            this.setBirthday(result.get("birthday").getAsString());
        }

        if (result.has("email")) {
            this.setEmail(result.get("email").getAsString());
        }

        if (result.has("first_name")) {
            this.setFirstName(result.get("first_name").getAsString());
        }

        if (result.has("gender")) {
            this.setGender(result.get("gender").getAsString());
        }

        if (result.has("id")) {
            this.setId(result.get("id").getAsString());
            // Must come after setId, because the URL is built from facebookId.
            this.setProfileImageUrl();
        }

        if (result.has("last_name")) {
            this.setLastName(result.get("last_name").getAsString());
        }

        if (result.has("link")) {
            this.setLink(result.get("link").getAsString());
        }

        if (result.has("locale")) {
            this.setLocale(result.get("locale").getAsString());
        }

        if (result.has("relationship_status")) {
            this.setRelationshipStatus(result.get("relationship_status").getAsString());
        }

        if (result.has("updated_time")) {
            this.setUpdatedTime(result.get("updated_time").getAsString());
        }

        if (result.has("timezone")) {
            this.setTimezone(result.get("timezone").getAsInt());
        }

        if (result.has("verified")) {
            this.setIsVerified(result.get("verified").getAsBoolean());
        }

        if (result.has("email")) {
            this.setEmail(result.get("email").getAsString());
        }
    }

    private void setId(String id) {
        this.facebookId = id;
    }

    /**
     * The id is placed inside the Graph API picture URL. A null id would appear as the text
     * "null", which getProfileImageUrl avoids by checking the id first.
     */
    private void setProfileImageUrl() {
        String viewProfileImage = "https://graph.facebook.com/" + this.facebookId + "/picture?type=large&return_ssl_resources=1";
        this.profileImageUrl = viewProfileImage;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getGender() {
        return this.gender;
    }

    public String getId() {
        return this.facebookId;
    }

    public String getLastName() {
        return this.lastName;
    }

    /**
     * The stored name field is returned when either part is missing. Without a stored name a null
     * part prints as "null", so a missing last name gives "<first> null".
     */
    public String getName() {
        if ((this.firstName == null || this.lastName == null) && this.name != null) {
            return this.name;
        }
        return this.firstName + " " + this.lastName;
    }

    public String getProfileImageUrl() {
        // Builds the URL on first read when an id is known but no URL has been built yet.
        if (profileImageUrl == null && this.facebookId != null) {
            this.setProfileImageUrl();
        }
        return profileImageUrl;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
