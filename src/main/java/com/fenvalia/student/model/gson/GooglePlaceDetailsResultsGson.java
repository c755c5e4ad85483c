/*
 * Gson target for one place result, holding its geometry and its list of address components;
 * either is null when its key is missing.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GooglePlaceDetailsResultsGson
{
    @SerializedName(value = "geometry")
    private GooglePlaceGeometryGson geometryGson;

    @SerializedName(value = "address_components")
    private List<GoogleAddressComponentGson> addressGson;

    public List<GoogleAddressComponentGson> getAddressGson()
    {
        return addressGson;
    }

    public GooglePlaceGeometryGson getGeometryGson()
    {
        return geometryGson;
    }
}
