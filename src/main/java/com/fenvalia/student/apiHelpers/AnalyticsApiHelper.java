/*
 * Retrofit interface whose single call posts an analytics payload as the request body to the
 * events path, reading no response body.
 */
package com.fenvalia.student.apiHelpers;

import com.fenvalia.student.models.AnalyticsPayload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsApiHelper{

    @POST("events")
    Call<Void> trackUserAction(@Body AnalyticsPayload analyticsPayload);
}
