/*
 * Gson model that reads the "predictions" array of a web-service response into a list of place
 * objects.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GooglePredictionsFromWebServiceGson {

    @SerializedName(value = "predictions")
    private List<GooglePlaceFromWebServiceGson> allPredictions;


    public List<GooglePlaceFromWebServiceGson> getAllPredictions() {
        return allPredictions;
    }
}
