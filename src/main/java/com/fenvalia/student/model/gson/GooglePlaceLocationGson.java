/*
 * Gson target for a latitude and longitude pair mapped from "lat" and "lng"; absent keys leave
 * them at 0.0.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceLocationGson
{
    @SerializedName(value = "lat")
    double latitude;

    @SerializedName(value = "lng")
    double longitude;

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }
}
