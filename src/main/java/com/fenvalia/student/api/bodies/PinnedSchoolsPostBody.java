/*
 * Gson body that sends a string array under the "mySchools" key, storing the array as passed.
 */
package com.fenvalia.student.api.bodies;

import com.google.gson.annotations.SerializedName;

public class PinnedSchoolsPostBody {
    @SerializedName(value="mySchools")
    String[] mySchools;

    public PinnedSchoolsPostBody(String[] collection) {
        mySchools = collection;
    }
}
