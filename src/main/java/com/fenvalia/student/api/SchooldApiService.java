/*
 * Lazily builds one Retrofit RestAdapter with a Gson converter against the endpoint field, and
 * caches it and the generated SchooldApi proxy in static fields. reset discards both and builds
 * fresh ones.
 */
package com.fenvalia.student.api;

import com.google.gson.Gson;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

public class SchooldApiService {

    /**
     * Configuration: Point to different environments
     */
    private static final SchooldEndpoint endpoint = new SchooldEndpoint("https://api.service.example");
    private static final SchooldEndpoint stageEndpoint = new SchooldEndpoint("https://stage-api.service.example");
    private static final SchooldEndpoint testEndpoint = new SchooldEndpoint("http://test.api.service.example");
    private static final SchooldEndpoint devEndpoint = new SchooldEndpoint("http://dev.api.service.example");

    private static RestAdapter restAdapter;
    private static SchooldApi api;

    public static SchooldApi getApi() {
        // A new adapter is built unless both the proxy and the adapter are cached; when both
        // exist, this branch only logs.
        if (api != null && restAdapter != null) {
           Timber.d("apiInterface is already created!!");
        }
    else {
            GsonConverter gsonConverter = new GsonConverter(new Gson());

            restAdapter = new RestAdapter.Builder()
                    .setConverter(gsonConverter)
                    .setEndpoint(endpoint)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();

            api = restAdapter.create(SchooldApi.class);
        }

        return api;
    }

    // Drops the current adapter and builds a new one.
    public static void reset() {
        // Clearing both fields makes getApi's check fail so it builds anew; callers still holding
        // the old proxy keep using it.
        api = null;
        restAdapter = null;
        getApi();
    }

    static class SchooldEndpoint implements Endpoint {
        private final String url;

        private SchooldEndpoint(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getName() {
            return "v1";
        }
    }
}
