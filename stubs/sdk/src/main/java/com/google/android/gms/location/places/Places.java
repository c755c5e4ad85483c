/*
 * Stand-in for the legacy Google Places API of Play services (com.google.android.gms.location.places, the
 * play-services-places artifact, not served by the registry): the GEO_DATA_API token and the GeoDataApi calls the
 * app makes. Without Play services every call completes with an API_UNAVAILABLE status and an empty buffer.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.standin.UnavailableApi;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = UnavailableApi.create("Places.GEO_DATA_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }

    public static class GeoDataApi {
        private static Status unavailable() {
            return new Status(CommonStatusCodes.API_NOT_CONNECTED, "Places API not available");
        }

        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                       LatLngBounds bounds, AutocompleteFilter filter) {
            return UnavailableApi.completed(new AutocompletePredictionBuffer(unavailable(), new java.util.ArrayList<AutocompletePrediction>()));
        }

        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            return UnavailableApi.completed(new PlaceBuffer(unavailable(), new java.util.ArrayList<Place>()));
        }
    }
}
