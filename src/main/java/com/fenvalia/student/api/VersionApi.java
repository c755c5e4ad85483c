/*
 * Declares one asynchronous GET on the version service root, sending the map entries as query
 * parameters.
 */
package com.fenvalia.student.api;

import java.util.Map;

import retrofit.ResponseCallback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface VersionApi {

    @GET("/")
    void getCurrentVersionInfo(
            @QueryMap Map<String, String> postParamSet,
            ResponseCallback responseCallback
    );
}
