/*
 * Search result for a school. The JSON name key fills schoolName, and id_ipeds parses to an int
 * that stays 0 when the key is absent.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class SchoolSearchResultCard extends SearchCard {
    @SerializedName(value = "city")
    String city;

    @SerializedName(value = "id_ipeds")
    int ipedsId;

    @SerializedName(value = "name")
    String schoolName;

    @SerializedName(value = "state")
    String state;

    public String getCity() {
        return city;
    }

    public int getIpedsId() {
        return ipedsId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getState() {
        return state;
    }
}
