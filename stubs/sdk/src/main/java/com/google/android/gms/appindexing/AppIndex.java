/*
 * Stand-in for Google App Indexing (play-services-appindexing, not served by the registry): the API token added to
 * a GoogleApiClient and AppIndexApi.start/end for a view action. Without Play services nothing is indexed; each
 * call completes with an API_UNAVAILABLE status.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.standin.UnavailableApi;

public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = UnavailableApi.create("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static class AppIndexApi {
        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            return UnavailableApi.completed(new Status(CommonStatusCodes.API_NOT_CONNECTED, "App Indexing not available: " + action));
        }

        public PendingResult<Status> end(GoogleApiClient client, Action action) {
            return UnavailableApi.completed(new Status(CommonStatusCodes.API_NOT_CONNECTED, "App Indexing not available: " + action));
        }
    }
}
