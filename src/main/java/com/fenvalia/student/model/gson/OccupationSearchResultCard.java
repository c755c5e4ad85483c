/*
 * Search result for an occupation, holding the "name" and "soccode" JSON keys behind plain
 * getters.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class OccupationSearchResultCard extends SearchCard {
    @SerializedName(value = "name")
    String name;

    @SerializedName(value = "soccode")
    String soccode;

    public String getName() {
        return name;
    }

    public String getSoccode() {
        return soccode;
    }
}
