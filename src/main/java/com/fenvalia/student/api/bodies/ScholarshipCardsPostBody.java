/*
 * Gson body that wraps a User object and serializes it under the "user" key.
 */
package com.fenvalia.student.api.bodies;

import com.google.gson.annotations.SerializedName;
import com.fenvalia.student.model.User;

public class ScholarshipCardsPostBody {

    @SerializedName(value="user")
    User user;

    public ScholarshipCardsPostBody(User user) {
        this.user = user;
    }

}
