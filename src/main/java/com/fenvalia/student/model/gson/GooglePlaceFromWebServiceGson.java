/*
 * Gson target for one place prediction: description text, place id and type strings. CardObject
 * reads these to build a location card and to spot first-level administrative areas.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceFromWebServiceGson
{
    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "place_id")
    private String placeId;

    @SerializedName(value = "types")
    private String[] types;

    public String getDescription()
    {
        return description;
    }

    public String getPlaceId()
    {
        return placeId;
    }

    public String[] getTypes()
    {
        return types;
    }
}
