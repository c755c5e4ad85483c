/*
 * Lazily creates one VersionApi proxy from a RestAdapter that uses a Gson converter, the version
 * endpoint and no logging, then keeps it in a static field. Unlike SchooldApiService, it does not
 * keep the adapter and has no reset.
 */
package com.fenvalia.student.api;

import com.google.gson.Gson;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

@Singleton
public class VersionApiService {

    /**
     * Configuration: Point to different environments
     */
    private static final VersionEndpoint endpoint = new VersionEndpoint("http://version.api.service.example");
    private static VersionApi api;

    static class VersionEndpoint implements Endpoint {
        private final String url;

        private VersionEndpoint(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getName() {
            // Every VersionEndpoint reports the same name regardless of its URL.
            return "v1";
        }
    }

    public static VersionApi getApi() {
        // The proxy is built only on the first call, and every later call returns that same
        // instance.
        if (api == null) {
            GsonConverter gsonConverter = new GsonConverter(new Gson());

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setConverter(gsonConverter)
                    .setEndpoint(endpoint)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();

            api = restAdapter.create(VersionApi.class);
        }

        return api;
    }
}
