/*
 * Gson target wrapping a place's location, read as geometry.location in the details response.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceGeometryGson
{

    @SerializedName(value = "location")
    GooglePlaceLocationGson location;

    public GooglePlaceLocationGson getLocation()
    {
        return location;
    }
}
