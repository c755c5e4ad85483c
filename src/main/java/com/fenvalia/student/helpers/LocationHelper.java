/*
 * Finds places and the device location and reports most results as events on the shared EventBus
 * rather than as return values. Place search goes through a GoogleApiClient when one is connected;
 * otherwise it uses blocking HTTP calls to the Places and Geocoding web services, which must run
 * off the main thread. The client connects asynchronously, so autocompletePlaces and
 * getLastKnownLocation record the work they need in pendingQuery, pendingAction and
 * locationRequested. onConnected then replays that work once the connection is made. The nested
 * callback classes reach back into the package-private eventBus, popupUtils and lastLocation
 * fields. Location lookup falls back from the fused last location to a one-shot LocationManager
 * request.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.events.GooglePlaceDetailsReadyEvent;
import com.fenvalia.student.events.GooglePredictionsFromWebServiceEvent;
import com.fenvalia.student.events.LocationUpdateEvent;
import com.fenvalia.student.events.NoResultsReadyEvent;
import com.fenvalia.student.events.PlacesListReadyEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.GoogleAddressComponentGson;
import com.fenvalia.student.model.gson.GooglePlaceDetailsFromWebServiceGson;
import com.fenvalia.student.model.gson.GooglePredictionsFromWebServiceGson;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LocationHelper implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * The southwest corner is (25.82, -124.39) and the northeast corner is (49.38, -66.94);
     * autocompletePlaces sends this box with every client query.
     */
    private static final LatLngBounds SEARCH_BOUNDS = new LatLngBounds(
            new LatLng(25.82, - 124.39), new LatLng(49.38, - 66.94));
    /**
     * Most recent fix from the one-shot LocationManager request, written by LocationHelper$2. It
     * stays null until a fix arrives, and requestSingleLocation can post it while still null.
     */
    Location lastLocation;
    /**
     * Fetched lazily from a context by isLocationProviderEnabled or requestSingleLocation,
     * whichever runs first, and reused after that.
     */
    private LocationManager locationManager;
    /**
     * Weak, so the helper does not keep the constructor's context alive; onConnected falls back to
     * the application context once it has been cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Work deferred until the client connects. onConnected reads pendingAction 0 as an
     * autocomplete search for pendingQuery and 1 as a place lookup with pendingQuery as the id,
     * then resets the pair to null and -1.
     */
    private CharSequence pendingQuery;
    private int pendingAction = - 1;
    /**
     * Tells onConnected whether to fetch the last location. connectClient clears it and
     * getLastKnownLocation sets it before reconnecting. It starts true, so a connection made only
     * through buildClient also fetches the location.
     */
    private boolean locationRequested = true;
    /**
     * Returned by getQuery; startSearch replaces it with each new query.
     */
    private CharSequence currentQuery = "#(&#(&#(%*(#*%)@()*(#@)($*)#@($(*&@@#(*&";
    /**
     * Package-private so the nested callback classes can post events and show toasts through these
     * two fields.
     */
    EventBus eventBus;
    PopupWidgetUtils popupUtils;
    private PreferencesHelper preferences;
    private String autocompleteUrl = "https://maps.googleapis" +
            ".com/maps/api/place/autocomplete/json?key=";
    private String placeDetailsUrl = "https://maps.googleapis" +
            ".com/maps/api/place/details/json?key=";
    private String geocodeUrl = "https://maps.googleapis" +
            ".com/maps/api/geocode/json?key=";
    private LocationListener locationListener;
    private GoogleApiClient apiClient;
    /**
     * Receives the getPlaceById results requested in onConnected.
     */
    private ResultCallback<PlaceBuffer> placeResultCallback = new LocationHelper$1(this);

    /**
     * Only stores its collaborators; no client exists, and hasClient stays false, until
     * buildClient runs.
     */
    public LocationHelper(EventBus eventBus, PopupWidgetUtils popupUtils, PreferencesHelper prefs,
                          Context context) {
        this.eventBus = eventBus;
        this.popupUtils = popupUtils;
        preferences = prefs;
        contextRef = new WeakReference<>(context);
    }

    /**
     * A null context falls back to the application context. Any result code other than
     * ConnectionResult.SUCCESS, or a missing availability instance, gives false.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        Timber.d("Checking google play services ");
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        if (apiAvailability != null) {
            Timber.d("Google api availability instance is not null");
            if (context == null) {
                Timber.d("Context was null while checking if play services is available, " +
                        "falling back to Application context");
                context = StudentApplication.getInstance().getApplicationContext();
            }
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
            if (resultCode == ConnectionResult.SUCCESS) {
                Timber.d("Connected to google play services ");
                return true;
            } else {
                Timber.d("Could not " +
                        "connect to Google play services");
            }
        } else {
            Timber.d("Google api availability instance is null");
        }
        return false;
    }

    /**
     * Blocking network call, so run it off the main thread. Only an OK status produces an event. A
     * timeout stops the progress indicator; an I/O error or any other status is only logged.
     */
    public void fetchPlaceDetails(CardObject object) {
        String apiKey = "YOUR_PLACES_API_KEY";
        URL placeDetails;
        HttpURLConnection con = null;
        InputStream is = null;
        // The card's unique id is sent as the place id, and the same card goes back in the event
        // so the receiver can match the details to it.
        String placeId = object.getUniqueId();
        String queryUrl = placeDetailsUrl + apiKey + "&placeid=" + placeId;
        // The key is masked so it does not end up in the log
        Timber.d("Query constructed for places " + queryUrl.replace(apiKey, "<key>"));
        StringBuffer buffer = new StringBuffer();
        try {
            // Create connection
            placeDetails = new URL(queryUrl);
            System.setProperty("connection", "close");
            con = (HttpURLConnection) placeDetails.openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            con.connect();
            // Sends the request and waits for the status. With HttpURLConnection, an HTTP error
            // status makes getInputStream throw, which lands in the IOException catch and is only
            // logged.
            con.getResponseCode();
            is = con.getInputStream();
            // Let's read the response
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // Lines are joined without separators, which leaves the JSON parseable because it does
            // not depend on line breaks.
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            String output = buffer.toString();
            Gson gson = new Gson();
            GooglePlaceDetailsFromWebServiceGson responseFromWebservice =
                    gson.fromJson(output, GooglePlaceDetailsFromWebServiceGson.class);
            // Gson returns null for an empty body, and that case posts nothing, neither details
            // nor a progress stop.
            if (responseFromWebservice != null) {
                if (responseFromWebservice.getStatus().equals("OK")) {
                    Timber.d("latitude :" + responseFromWebservice.getResults()
                            .getGeometryGson().getLocation().getLatitude());
                    Timber.d("longitude :" + responseFromWebservice.getResults()
                            .getGeometryGson().getLocation().getLongitude());
                    eventBus.post(new GooglePlaceDetailsReadyEvent(responseFromWebservice, object));
                } else {
                    Timber.d("Could not complete the place details request" + responseFromWebservice.getStatus());
                }
            }
        } catch (SocketTimeoutException e) {
            // This catch comes before IOException because it is a subclass, as Java requires. Only
            // a timeout stops the progress indicator.
            Timber.d("Connection timed out" + e.getMessage());
            eventBus.post(new ProgressStopEvent());
        } catch (MalformedURLException malformedex) {
            Timber.d("Malformed URL " + malformedex.getMessage());
        } catch (ProtocolException e) {
            Timber.d("Protocol exception: " + e.getMessage());
        } catch (IOException e) {
            Timber.d("IO exception: " + e.getMessage());
        } finally {
            // Runs on every path: the stream is closed before the connection is dropped, and
            // either may still be null if the failure came before it was assigned.
            if (is != null) {
                try {
                    is.close();
                    Timber.d("Closed the input stream connection now");
                } catch (final IOException e) {
                    Timber.d("Error in closing the input stream" + e.getMessage());
                }
            }
            if (con != null) {
                con.disconnect();
                Timber.d("Closing the connection now");
            }
        }
    }

    /**
     * Blocking call that queries the autocomplete web service directly. Every failure except an
     * unexpected exception produces a GooglePredictionsFromWebServiceEvent that carries an error
     * message.
     */
    public void fetchPredictions(CharSequence constraint) {
        String apiKey = "YOUR_PLACES_API_KEY";
        URL placeDetails = null;
        HttpURLConnection con = null;
        final StringBuffer buffer = new StringBuffer();
        InputStream is = null;
        Gson gson = new Gson();
        try {
            Timber.d("search pattern before encoding" + constraint);
            // Encoding makes the text a safe query value, for example "San Jose, CA" becomes
            // "San+Jose%2C+CA". A null constraint throws here and falls to the final Exception
            // catch, which posts no event.
            constraint = URLEncoder.encode(constraint.toString(), "UTF-8");
            Timber.d("search pattern after encoding" + constraint + " at " + System.currentTimeMillis());
            String queryUrl =
                    autocompleteUrl + apiKey + "&input=" + constraint + "&location=0,0" + "&radius" + "=" + "20000000";
            placeDetails = new URL(queryUrl);
            System.setProperty("connection", "close");
            con = (HttpURLConnection) placeDetails.openConnection();
            // Create connection
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            con.connect();
            // The code is only logged. An error status surfaces as an IOException from
            // getInputStream and posts the "IO exception" message event.
            int responseCode = con.getResponseCode();
            Timber.d("Response code for web service request : " +
                    responseCode + " at " + System.currentTimeMillis());
            is = con.getInputStream();
            // Sent as soon as the response stream opens, before parsing. A timeout sends it from
            // its catch block.
            eventBus.post(new ProgressStopEvent());
            // Let's read the response
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            String output = buffer.toString();
            GooglePredictionsFromWebServiceGson responseFromWebservice =
                    gson.fromJson(output, GooglePredictionsFromWebServiceGson.class);
            // An empty list is reported as a message event, like the failures below, so
            // subscribers handle every outcome through GooglePredictionsFromWebServiceEvent.
            if (responseFromWebservice != null && ! responseFromWebservice.getAllPredictions().isEmpty()) {
                Timber.d("Prediction list is not empty");
                eventBus.post(new GooglePredictionsFromWebServiceEvent(responseFromWebservice));
            } else {
                Timber.d("Prediction list is  empty");
                eventBus.post(new GooglePredictionsFromWebServiceEvent("Result list empty"));
            }
        } catch (SocketTimeoutException ste) {
            Timber.d("Connection timed out" + ste.getMessage());
            eventBus.post(new ProgressStopEvent());
            eventBus.post(new GooglePredictionsFromWebServiceEvent("Connection timed out"));
        } catch (UnsupportedEncodingException uex) {
            Timber.d("Unsupported encoding exception" + uex.getMessage());
            eventBus.post(new GooglePredictionsFromWebServiceEvent("Unsupported encoding exception"));
        } catch (MalformedURLException malformedex) {
            Timber.d("Malformed URL " + malformedex.getMessage());
            eventBus.post(new GooglePredictionsFromWebServiceEvent("Malformed URL "));
        } catch (ProtocolException e) {
            Timber.d("Protocol exception: " + e.getMessage());
            eventBus.post(new GooglePredictionsFromWebServiceEvent("Protocol exception "));
        } catch (IOException e) {
            Timber.d("IO exception: " + e.getMessage());
            eventBus.post(new GooglePredictionsFromWebServiceEvent("IO exception"));
        } catch (Exception e) {
            // Any other exception, such as Gson's JsonSyntaxException on a malformed body, is only
            // logged, so a subscriber waiting for a prediction event receives none.
            Timber.d("Something else is wrong " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                    Timber.d("Closing the input stream now");
                } catch (IOException e) {
                    Timber.d("IO exception while closing the input stream");
                }
            }
            if (con != null) {
                con.disconnect();
                Timber.d("Closing the connection now");
            }
        }
    }

    /**
     * Records the query for getQuery and hands it to LocationHelper$3, which runs
     * autocompletePlaces on a background thread, so this can be called from the main thread.
     */
    public void startSearch(final CharSequence query, final Context context) {
        currentQuery = query;
        new LocationHelper$3(this, query, context).execute();
    }

    /**
     * Posts PlacesListReadyEvent or NoResultsReadyEvent for the constraint. It must run off the
     * main thread because it can block for up to 30 seconds, or fall through to the blocking web
     * service call.
     */
    public void autocompletePlaces(CharSequence constraint, LatLngBounds bounds, Context context,
                                   AutocompleteFilter filter) {
        final CharSequence query = constraint;
        // buildClient only starts the connection, so this call usually continues to the
        // not-connected branch, and the search resumes from onConnected.
        if (! hasClient()) {
            buildClient(context);
            pendingAction = 0;
            pendingQuery = constraint;
        }
        boolean connected = false;
        if (apiClient != null && apiClient.isConnected()) {
            connected = true;
        }
        if (connected) {
            Timber.d("Starting autocomplete query for: " + query);
            // Submit the query to the autocomplete API and retrieve a PendingResult that will contain the results when query completes.
            LatLngBounds boundsFinal = SEARCH_BOUNDS;
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(apiClient, query.toString(), boundsFinal, null);
            // This method should have been called off the main UI thread.
            // Block and wait for at most 30s for a result from the API.
            AutocompletePredictionBuffer predictions = results.await(30, TimeUnit.SECONDS);
            // On timeout, await still returns a buffer, carrying a non-success status. A failed
            // status returns here with no event, so the caller sees nothing.
            final Status status = predictions.getStatus();
            if (! status.isSuccess()) {
                Timber.d("Error getting autocomplete prediction API call: " + status.toString());
                predictions.release();
                return;
            }
            Timber.d("Query completed. Received " + predictions.getCount() + " predictions.");
            Iterator<AutocompletePrediction> iterator = predictions.iterator();
            ArrayList<CardObject> placesResultsList = new ArrayList<>(predictions.getCount());
            // The header card is added first, so a list size above 1 means at least one
            // prediction. For example, three predictions give a four-card list and
            // PlacesListReadyEvent, while none gives NoResultsReadyEvent(1).
            CardObject placesHeaderObject = new CardObject();
            placesHeaderObject.setHeader(true);
            placesHeaderObject.setTitle(StudentApplication.getInstance()
                    .getString(R.string.step2_mobile_location_search_list_title));
            placesResultsList.add(placesHeaderObject);
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                LocationHelper$PlacesAutoComplete wrapper =
                        new LocationHelper$PlacesAutoComplete(prediction.getPrimaryText(null), prediction.getFullText(null));
                CardObject obj = new CardObject();
                obj.attachResult(wrapper);
                placesResultsList.add(obj);
            }
            predictions.release();
            if (placesResultsList.size() > 1) {
                eventBus.post(new PlacesListReadyEvent(placesResultsList));
            } else {
                eventBus.post(new NoResultsReadyEvent(1));
            }
        } else {
            // Reached while the client is not connected. The query is saved as pending action 0
            // and a connection is started; onConnected then calls startSearch, which comes back
            // here on a background thread.
            pendingAction = 0;
            pendingQuery = constraint;
            connectClient();
            // When ADM is enabled or Play services is unavailable, the web service is also queried
            // now, and its results arrive as GooglePredictionsFromWebServiceEvent rather than
            // PlacesListReadyEvent.
            if (StudentApplication.getInstance().isAdmEnabled ()|| ! isPlayServicesAvailable(context)) {
                Timber.d("Location search for the query : " + pendingQuery);
                fetchPredictions(pendingQuery);
            }
        }
    }

    public boolean hasClient() {
        return apiClient != null;
    }

    /**
     * Needs a built client, since apiClient is dereferenced. Clearing locationRequested keeps the
     * resulting onConnected from posting a location update.
     */
    public void connectClient() {
        locationRequested = false;
        apiClient.connect();
    }

    /**
     * True when the GPS or the network provider is enabled. An exception from one check counts as
     * disabled for that provider only.
     */
    public boolean isLocationProviderEnabled(Context context) {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Timber.d("Problem checking GPS", ex.getLocalizedMessage());
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Timber.d("Problem checking Network Location", ex.getLocalizedMessage());
        }
        return (gps_enabled || network_enabled);
    }

    public GoogleApiClient getClient() {
        return apiClient;
    }

    /**
     * Asks LocationManager for one fix from the best enabled coarse provider. The fix reaches
     * LocationHelper$2 on the main looper, which stores it in lastLocation and posts
     * LocationUpdateEvent.
     */
    public void requestSingleLocation(Context context) {
        // When the is_location_aloowed preference is false, no request is made; the stored fix is
        // posted at once instead, even if it is null.
        if (! preferences.getBooleanDefaultTrue("is_location_aloowed")) {
            eventBus.post(new LocationUpdateEvent(lastLocation));
            return;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // One listener is created and reused, so repeated calls register the same object.
        if (locationListener == null) {
            locationListener = new LocationHelper$2(this);
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // Passing true limits the choice to enabled providers. With none enabled the provider is
        // null, and requestSingleUpdate throws IllegalArgumentException, which is logged and posts
        // nothing.
        String provider = locationManager.getBestProvider(criteria, true);
        try {
            locationManager.requestSingleUpdate(provider, locationListener,
                    Looper.getMainLooper());
        } catch (IllegalArgumentException iex) {
            Timber.d("Catching this location provider code, when we don't have a provider.");
        } catch (SecurityException sex) {
            Timber.d("Security exception " + sex.getMessage());
        } catch (Exception ex) {
            Timber.d("Something else went wrong" + ex.getMessage());
        }
    }

    public CharSequence getQuery() {
        return currentQuery;
    }

    /**
     * Builds a client that reports its connection to this helper and carries the location, Places
     * geo data and app indexing APIs, then starts connecting. The outcome arrives in onConnected
     * or onConnectionFailed.
     */
    public synchronized void buildClient(Context context) {
        apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(
                        LocationServices.API).addApi(Places.GEO_DATA_API).addApi(
                        AppIndex.API).build();
        apiClient.connect();
    }

    public void fetchUserRegion() {
        // Only asks the geocoder when neither the state nor the country is known yet
        if (! TextUtils.isEmpty(User.getUserState()) || ! TextUtils.isEmpty(User.getUserCountry())) {
            Timber.d("Requested user's state and country already");
            return;
        }
        // The location must not be null. It is read before the try, so a NullPointerException here
        // escapes the method instead of reaching the catch below.
        Location location = User.getUserLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // For example, latitude 37.42 and longitude -122.08 give "37.42,-122.08".
        String latLng = String.valueOf(latitude) + "," + String.valueOf(longitude);
        // The geocoder is asked only for results of this type, and only the first result is
        // searched below.
        String result_type = "administrative_area_level_1";
        String apiKey = "YOUR_PLACES_API_KEY";
        URL geocodeRequest = null;
        HttpURLConnection con = null;
        final StringBuffer buffer = new StringBuffer();
        InputStream is = null;
        String queryUrl =
                geocodeUrl + apiKey + "&latlng=" + latLng + "&result_type=" + result_type;
        // The key is masked so it does not end up in the log
        Timber.d("Geocode url now looks like this " + queryUrl.replace(apiKey, "<key>"));
        try {
            geocodeRequest = new URL(queryUrl);
            System.setProperty("connection", "close");
            con = (HttpURLConnection) geocodeRequest.openConnection();
            // Create connection
            con.setRequestMethod("GET");
            con.setDoInput(true);
            // These 5 second timeouts are shorter than the 15 seconds of the other requests. A
            // timeout is only logged and leaves state and country unset.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.connect();
            con.getResponseCode();
            is = con.getInputStream();
            // Let's read the response
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            String output = buffer.toString();
            Gson gson = new Gson();
            GooglePlaceDetailsFromWebServiceGson responseFromWebservice =
                    gson.fromJson(output, GooglePlaceDetailsFromWebServiceGson.class);
            // A null or empty result array leaves the user's region unchanged.
            if (responseFromWebservice != null && responseFromWebservice.getGeocodeResults() != null && responseFromWebservice.getGeocodeResults().length > 0) {
                List<GoogleAddressComponentGson> geocodeResponse =
                        responseFromWebservice.getGeocodeResults()[0].getAddressGson();
                if (geocodeResponse != null && ! geocodeResponse.isEmpty()) {
                    // Two passes over the same component list. Each takes the first match: the
                    // state as its long name and the country as its short name.
                    for (GoogleAddressComponentGson address : geocodeResponse) {
                        List<String> types = Arrays.asList(address.getTypes());
                        if (types.contains("administrative_area_level_1")) {
                            Timber.d("Setting user's state as ", address.getLongName());
                            User.setUserState(address.getLongName());
                            break;
                        }
                    }
                    for (GoogleAddressComponentGson address : geocodeResponse) {
                        List<String> types = Arrays.asList(address.getTypes());
                        if (types.contains("country")) {
                            Timber.d("Setting user's country as " + address.getShortName() + "through reverse geocoder web service");
                            User.setUserCountry(address.getShortName());
                            break;
                        }
                    }
                }
            }
            Timber.d("Users current state is " + User.getUserState());
            Timber.d("Users current country is " + User.getUserCountry());
        } catch (SocketTimeoutException e) {
            Timber.d("Connection timed out" + e.getMessage());
        } catch (MalformedURLException malformedex) {
            Timber.d("Malformed URL " + malformedex.getMessage());
        } catch (ProtocolException e) {
            Timber.d("Protocol exception: " + e.getMessage());
        } catch (IOException e) {
            Timber.d("IO exception: " + e.getMessage());
        } catch (NullPointerException nex) {
            Timber.d("Null pointer exception during reverse geocoding" + nex.getMessage());
        } catch (Exception e) {
            Timber.d("Something else went wrong during reverse geocoding" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                    Timber.d("Closing the input stream");
                } catch (final IOException e) {
                    Timber.d("Error in closing input stream" + e.getMessage());
                }
            }
            if (con != null) {
                con.disconnect();
                Timber.d("Closing the connection now");
            }
        }
    }

    /**
     * When connected, posts the fused provider's last location, or calls requestSingleLocation
     * when there is none. A disconnected client is reconnected with locationRequested set, so
     * onConnected repeats the lookup; with no client at all, nothing is requested or posted.
     */
    public void getLastKnownLocation(final Context context) {
        if (apiClient != null && apiClient.isConnected()) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (lastLocation == null) {
                Timber.d("lastLocation was null inside of getFusedLocation!");
                Timber.d("Getting location the old way.");
                requestSingleLocation(context);
            } else {
                Timber.d("lastLocation was valid!! " + lastLocation.getLatitude() + "," + lastLocation.getLongitude());
                eventBus.post(new LocationUpdateEvent(lastLocation));
            }
        } else {
            if (apiClient == null) {
                Timber.d("Google API Client was null!");
            } else {
                boolean connected = apiClient.isConnected();
                if (! connected) {
                    Timber.d("The Google API client is not connected!");
                    locationRequested = true;
                    apiClient.connect();
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (pendingQuery != null) {
            // Action 0 goes through startSearch, which moves the blocking search to a background
            // thread. Clearing the pending pair keeps the next connection from repeating it.
            if (pendingAction == 0) {
                Context context = contextRef.get();
                if (context == null) {
                    Timber.d("Context was null while back up, falling back to Application context");
                    context = StudentApplication.getInstance().getApplicationContext();
                }
                startSearch(pendingQuery, context);
                pendingQuery = null;
                pendingAction = - 1;
            } else if (pendingAction == 1) {
                // Action 1 treats the pending text as a place id; the lookup is asynchronous and
                // its result goes to placeResultCallback.
                String placeId = pendingQuery.toString();
                if (apiClient != null && apiClient.isConnected()) {
                    PendingResult<PlaceBuffer> placeResult =
                            Places.GeoDataApi.getPlaceById(apiClient, placeId);
                    placeResult.setResultCallback(placeResultCallback);
                } else {
                    pendingAction = 1;
                    pendingQuery = placeId;
                    if (apiClient == null) {
                        buildClient(StudentApplication.getInstance());
                    } else {
                        Timber.d("Connection Failed! Backing up and retrying!");
                        connectClient();
                    }
                }
                pendingQuery = null;
                pendingAction = - 1;
            }
        }
        // Without a fused last location, getLastKnownLocation runs with the stored context and,
        // with the client connected, falls back to requestSingleLocation. A cleared context means
        // no location event.
        if (locationRequested) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (lastLocation != null) {
                eventBus.post(new LocationUpdateEvent(lastLocation));
            } else {
                if (contextRef != null && contextRef.get() != null) {
                    getLastKnownLocation(contextRef.get());
                }
            }
        }
    }

    /**
     * Only logs. Pending work and locationRequested stay as they are until a later successful
     * connection.
     */
    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        Timber.d("onConnectionFailed!!!!!!");
    }

    /**
     * Only logs; nothing in this helper reconnects from here.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Timber.d("onConnectionSuspended");
    }
}
