/*
 * Gson model of a curated list entry, holding its id and name strings behind getters.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class SmartCuratedListGson {
    @SerializedName(value = "id")
    String id;
    @SerializedName(value = "name")
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
