/*
 * Gson target for a place lookup response with a status, a single result under "result" and an
 * array under "results". Both use the same result type.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceDetailsFromWebServiceGson
{
    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "result")
    private GooglePlaceDetailsResultsGson results;

    @SerializedName(value = "results")
    private GooglePlaceDetailsResultsGson[] geocodeResults;

    public GooglePlaceDetailsResultsGson[] getGeocodeResults()
    {
        return geocodeResults;
    }

    public GooglePlaceDetailsResultsGson getResults()
    {
        return results;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Checks only the single result's geometry and location chain, not the array, so a response
     * that carries only "results" reports false.
     */
    public boolean isGeometryValid()
    {
        return results != null && results.getGeometryGson() != null && results.getGeometryGson().getLocation() != null;
    }
}
