/*
 * Event for either outcome of a predictions request: the predictions constructor sets error to
 * null and the String constructor leaves predictions null. A non-null getError therefore marks the
 * failure case.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.gson.GooglePredictionsFromWebServiceGson;

public class GooglePredictionsFromWebServiceEvent {

    public final String getError() {
        return error;
    }

    public final GooglePredictionsFromWebServiceGson getPredictions() {
        return predictions;
    }

    private GooglePredictionsFromWebServiceGson predictions;
    private String error;

    public GooglePredictionsFromWebServiceEvent(GooglePredictionsFromWebServiceGson p) {
        this.predictions = p;
        this.error = null;
    }

    public GooglePredictionsFromWebServiceEvent(String error) {
        this.error = error;
    }
}
