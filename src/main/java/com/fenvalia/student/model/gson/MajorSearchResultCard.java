/*
 * Search result for a major, holding the "cipcode" and "name" JSON keys behind plain getters.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class MajorSearchResultCard extends SearchCard {
    @SerializedName(value = "cipcode")
    String cipcode;

    @SerializedName(value = "name")
    String name;

    public String getCipcode() {
        return cipcode;
    }

    public String getName() {
        return name;
    }
}
