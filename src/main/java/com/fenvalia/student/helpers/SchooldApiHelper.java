package com.fenvalia.student.helpers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.twitter.sdk.android.Twitter;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.api.SchooldApi;
import com.fenvalia.student.api.SchooldApiService;
import com.fenvalia.student.api.bodies.CustomApiUserPostBody;
import com.fenvalia.student.api.bodies.PinnedSchoolsBody;
import com.fenvalia.student.api.bodies.PinnedSchoolsPostBody;
import com.fenvalia.student.api.bodies.ScholarshipCardsPostBody;
import com.fenvalia.student.api.responses.CustomApiUserCreationResponse;
import com.fenvalia.student.events.ApiDetermineDownEvent;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.FacebookAdsReadyEvent;
import com.fenvalia.student.events.HomeReadyEvent;
import com.fenvalia.student.events.ListLoaderShowEvent;
import com.fenvalia.student.events.LoginEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.ProgressStartEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.ScholarshipCardsEvent;
import com.fenvalia.student.events.SchoolCardsEvent;
import com.fenvalia.student.events.SignUpEvent;
import com.fenvalia.student.events.SingleScholarshipReadyEvent;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.AuthRequestBody;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;
import com.fenvalia.student.model.base.ScholarshipCardObject;
import com.fenvalia.student.model.gson.FanResponse;
import com.fenvalia.student.model.gson.HomeScreenCard;
import com.fenvalia.student.model.gson.ScholarshipItemCard;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.model.gson.SchoolCard;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Class that responds to User Actions on the UI (such as pulling to refresh or clicking on cards),
 * performs API operations, parsing, and marshalling, and sends the responses to the appropriate
 * listener.
 */
public class SchooldApiHelper {

    public static final JsonParser PARSER = new JsonParser();
    /**
     * The constants that indicate the geolocation method of card fetching should be used.
     */
    private static final int GEOLOCATION_ACTION = 0;
    /**
     * The constants that indicate the Csa id method of card fetching should be used.
     */
    private static final int CSA_ID_ACTION = 1;
    /**
     * The constants that indicate the curated card method of card fetching should be used.
     */
    private static final int CURATED_CARD_ACTION = 2;
    /**
     * The constants that indicate the major cip code method of card fetching should be used.
     */
    private static final int MAJOR_CIP_CODE_ACTION = 3;
    /**
     * Action codes double as keys in tokenRetryList and tryAgainList and as the type in
     * SchoolCardsEvent, so each must stay unique. The numbers are not in declaration order.
     */
    private static final int OCCUPATION_ACTION = 4;
    private static final int HOME_SCREEN_ACTION = 5;
    private static final int GET_A_SCHOOL_ACTION = 6;
    private static final int SCHOOL_SEARCH_ACTION = 7;
    private static final int PINNED_CARDS_ACTION = 8;
    private static final int GET_SCHOLARSHIPS_ACTION = 11;
    private static final int GET_SINGLE_SCHOLARSHIP_ACTION = 12;
    private static final int MAJOR_SEARCH_ACTION = 9;
    private static final int OCCUPATION_SEARCH_ACTION = 10;
    private static final int GET_STATE_SCHOOLS_ACTION = 13;
    private static final int GET_SMART_MAJOR_SEARCH_RESULTS = 14;
    private static final int GET_SMART_OCCUPATION_SEARCH_RESULTS = 15;
    private static final int GET_COUNTRY_ACTION = 16;
    private final PreferencesHelper prefs;
    DeepLinkHelper deepLinkHelper;
    final LruCache<String, List<CardObject>> schoolsListsCache;
    SchooldApi apiClient;
    EventBus bus;
    private final PersistenceHelper persistenceHelper;
    private String lastPattern = "#(&#(&#(%*(#*%)@()*(#@)($*)#@($(*&@@#(*&";
    /**
     * LinkedHashMap keeps insertion order, which is the order authorizeUserWithSchooldApi replays
     * backups in. It holds one backup per action code and is guarded by tokenRetryLock.
     */
    LinkedHashMap<Integer, QueryBackup> tokenRetryList = new LinkedHashMap<>();
    Object tokenRetryLock = new Object();
    /**
     * Holds one backup per action code and is guarded by tryAgainLock.
     */
    LinkedHashMap<Integer, QueryBackup> tryAgainList = new LinkedHashMap<>();
    Object tryAgainLock = new Object();
    private AnalyticsManager analytics;
    /**
     * The backup that last failed twice in a row. Another failure of an equal backup moves to the
     * final broken-api event.
     */
    private QueryBackup retryBackup;
    final Context context;
    /**
     * 0 relevance, 1 income, 2 cost, 3 admission, 4 distance, as read by defineQueryParamMap.
     */
    private int currentSortingOption = 0;
    /**
     * 5 sorts scholarships by award and 6 by deadline.
     */
    private int scholarshipSortingOption = 5;
    MockLocationHelper mockLocationHelper;
    boolean isAuthorizing = false;
    /**
     * Each paged list keeps a busy flag, an end-reached flag and a page counter. Counters start at
     * -1 and become 1 on the first fromCache load. The end flag is set when a page comes back
     * empty and is cleared only by a fromCache load.
     */
    boolean isFetchingHomeCards = false;
    private boolean noMoreHomeCards = false;
    private int homeCardsPageNumber = -1;
    boolean isFetchingOccupationCards = false;
    private boolean noMoreOccupationCards = false;
    private int occupationCardsPageNumber = -1;
    boolean isFetchingMajorCards = false;
    private boolean noMoreMajorCards = false;
    private int majorCardsPageNumber = -1;
    boolean isFetchingCuratedCards = false;
    private boolean noMoreCuratedCards = false;
    private int curatedCardsPageNumber = -1;
    boolean isFetchingCsaCards = false;
    private boolean noMoreCsaCards = false;
    private int csaCardsPageNumber = -1;
    boolean isFetchingGeoPointCards = false;
    private boolean noMoreGeoPointCards = false;
    private int geoPointCardsPageNumber = -1;
    boolean isFetchingStateCards = false;
    private boolean noMoreStateCards = false;
    private int stateCardsPageNumber = -1;
    boolean isFetchingSchool = false;
    School cachedSchool;
    ArrayList<CardObject> firstCachedHomeCards;
    private ArrayList<ScholarshipCardObject> firstCachedScholarshipCards;
    private ScholarshipItemCard cachedSingleScholarshipInfo;
    private int schoolResultsPageNumber = -1;
    boolean noMoreSchoolsSearchResults = false;
    boolean isSearchingForSchools = false;
    private int majorResultsPageNumber = -1;
    boolean noMoreMajorsSearchResults = false;
    boolean isSearchingForMajors = false;
    private int smartMajorResultsPageNumber = -1;
    boolean noMoreSmartMajorResults = false;
    boolean isSmartSearchingForMajors = false;
    private int smartOccupationResultsPageNumber = -1;
    boolean noMoreSmartOccupationResults = false;
    boolean isSmartSearchingForOccupations = false;
    private int occupationResultsPageNumber = -1;
    boolean noMoreOccupationsSearchResults = false;
    boolean isSearchingForOccupations = false;
    String schoolsListTitle;
    private boolean noMorePinnedSchoolCards = false;
    private int pinnedCardsPageNumber = -1;
    boolean isFetchingPinnedCards = false;
    private boolean noMoreScholarshipCards = false;
    private int scholarshipCardsPageNumber = -1;
    boolean isFetchingScholarshipCards = false;
    boolean isFetchingScholarshipDetail = false;
    /**
     * Refresh prefetch state, set back to these values when a refresh finishes or overruns.
     */
    int refreshPageNumber = 1;
    List<CardObject> refreshCards = new ArrayList<>();
    ArrayList<Integer> pagesVisitedByRefresh = new ArrayList<>();
    boolean isLoadingRefreshCards = false;
    /**
     * Written from network callbacks and read through the class-locked helpers.
     */
    ConcurrentHashMap<Integer, List<CardObject>> pageMap = new ConcurrentHashMap<>();
    boolean isRefreshingCurrentPage = false;
    private boolean noMoreCountryCards = false;
    private int countryCardsPageNumber = -1;
    boolean isFetchingCountryCards = false;
    final UserHelper userHelper;

    public SchooldApiHelper(EventBus bus, UserHelper userHelper, PreferencesHelper prefs, DeepLinkHelper deepLinkHelper, Context context, LruCache<String,
            School> schoolsCache, LruCache<String, List<CardObject>> schoolsListsCache, AnalyticsManager analytics, PersistenceHelper
            persistenceHelper, MockLocationHelper mockLocationHelper) {
        this.bus = bus;
        this.apiClient = SchooldApiService.getApi();
        this.userHelper = userHelper;
        this.prefs = prefs;
        this.deepLinkHelper = deepLinkHelper;
        this.context = context;
        this.schoolsListsCache = schoolsListsCache;
        this.analytics = analytics;
        this.persistenceHelper = persistenceHelper;
        this.mockLocationHelper = mockLocationHelper;
    }

    /**
     * Builds the shared query map. "order" starts as "asc", and every sort except cost overwrites
     * it with "desc". With usePostLoginData set, userHelper must hold a non-null user.
     */
    private Map<String, String> defineQueryParamMap(boolean useSort, boolean usePostLoginData) {
        Map<String, String> params = new HashMap<>();
        params.put("order", "asc");
        if (usePostLoginData) {
            User user = userHelper.getUser();
            if (user.getGpaTestScore() != null) {
                params.put("gpa", user.getGpaTestScore());
            }

            if (user.getACTScore() != null) {
                // Score arrays are sent comma-separated without spaces. For example, [20, 25]
                // becomes "20,25".
                params.put("act", Arrays.toString(user.getACTScore()).replace("[", "").replace("]", "").replace(" ", ""));
            }

            if (user.getGmatTestScore() != null) {
                params.put("gmat", user.getGmatTestScore());
            }

            if (user.getSATScore() != null) {
                params.put("sat", Arrays.toString(user.getSATScore()).replace("[", "").replace("]", "").replace(" ", ""));
            }

            if (user.getGreScores() != null) {
                params.put("gre", Arrays.toString(user.getGreScores()).replace("[", "").replace("]", "").replace(" ", ""));
            }
        }

        if (useSort) {
            switch (this.currentSortingOption) {
                case 0:
                    params.put("sort", "relevance"); // Relevance is default
                    params.put("order", "desc");
                    break;
                case 1:
                    params.put("sort", "income");
                    params.put("order", "desc");
                    break;
                case 2:
                    params.put("sort", "cost");
                    break;
                case 3:
                    params.put("sort", "admission");
                    params.put("order", "desc");
                    break;
                case 4:
                    params.put("sort", "distance"); // Get closest first
                    // A set mock location takes priority over the user location. When neither
                    // gives coordinates, the request still sorts by distance, but without lat and
                    // lon.
                    if (mockLocationHelper.isLocationSet()) {
                        Location loc = mockLocationHelper.getLocation();
                        // The mock helper can report a location as set and still return null. In
                        // that case no coordinates are sent.
                        if (loc != null) {
                            Timber.b("Using mock location " + loc.getLatitude() + "," + loc.getLongitude());
                            params.put("lat", String.valueOf(loc.getLatitude()));
                            params.put("lon", String.valueOf(loc.getLongitude()));
                        }
                    } else {
                        if (User.getUserLocation() != null) {
                            params.put("lat", "" + User.getUserLocation().getLatitude());
                            params.put("lon", "" + User.getUserLocation().getLongitude());
                        }
                    }
                    break;
                // Unknown options fall back to relevance, the same as option 0.
                default:
                    params.put("sort", "relevance");
                    params.put("order", "desc");
                    break;
            }
        }

        return params;
    }

    /**
     * Sends the keys of the schools waiting to be unpinned as one comma-separated "ids" value. The
     * early return when there are none also keeps the trim below from running on an empty string.
     */
    final void deletePinnedSchools() {
        Collection<?> unpinIds = User.getMySchoolsToRemove().values();
        Map<String, Object> params = new HashMap<>();
        String finalString = "";
        if (unpinIds.size() <= 0) {
            return;
        }
        Set<Integer> unpinKeys = User.getMySchoolsToRemove().keySet();
        for (Integer unpinId : unpinKeys) {
            finalString += unpinId + ",";
        }
        // Drops the trailing comma, for example "12,7," becomes "12,7". The order follows the key
        // set's iteration order.
        params.put("ids", finalString.substring(0, finalString.length() - 1));
        apiClient.deletePinnedSchools("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), params, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        Timber.b("We successfully deleted pinned school ids: " + jsonObject.toString());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Timber.d("We couldn't delete pinned school ids: " + error.getLocalizedMessage());
                    }
                });
    }

    private String getApiToken() {
        if (userHelper.getApiToken() == null) {
            return null;
        } else {
            return userHelper.getApiToken();
        }
    }

    /**
     * errorCode is the HTTP status, or "-1" when there was no response.
     */
    final void handleHomeScreenLoadFailAnalytics(RetrofitError error) {
        HashMap<String, String> errorHandling = new HashMap<>();
        errorHandling.put("pageNumber", String.valueOf(homeCardsPageNumber));
        if (error != null && error.getResponse() != null) {
            errorHandling.put("errorCode", String.valueOf(error.getResponse().getStatus()));
        } else {
            errorHandling.put("errorCode", "-1");
        }
        errorHandling.put("errorMessage", error.getLocalizedMessage());
        analytics.trackEventWithAttributes("homeScreenLoadFail", errorHandling);
    }

    /**
     * Drops the backup stored for this action from both retry lists. If retryBackup equals one of
     * them, it is cleared too, so the next failure of that action starts the escalation again from
     * the first step.
     */
    final void handleRetryCleanup(int queryType) {
        synchronized (tokenRetryLock) {
            QueryBackup backup = tokenRetryList.remove(queryType);
            if (backup != null && retryBackup != null) {
                if (backup.equals(retryBackup)) {
                    retryBackup = null;
                }
            }
        }

        synchronized (tryAgainLock) {
            QueryBackup backup = tryAgainList.remove(queryType);
            if (backup != null && retryBackup != null) {
                if (backup.equals(retryBackup)) {
                    retryBackup = null;
                }
            }
        }
    }

    final void handleTwitterVerification() {
        // We should call verify credentials to make sure
        // that no tampering of user credentials took place
        Twitter.e().a().verifyCredentials(true, false,
                new com.twitter.sdk.android.core.Callback<com.fenvalia.student.model.User>() {
                    @Override
                    public void failure(com.twitter.sdk.android.core.TwitterException e) {
                        Timber.d("Twitter verification failure: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void success(com.twitter.sdk.android.core.Result<com.fenvalia.student.model.User> result) {
                        Timber.b("Twitter verification success");
                    }
                });
    }

    /**
     * Load a list of the specific type.
     *
     * @param queryBackup   The QueryBackup object that contains the information.
     */
    final void initiateBackedUpQuery(QueryBackup queryBackup) {
        // A null backup is ignored. Each case calls the loader again with the stored flags and
        // page number. The school and single-scholarship replays always run without the progress
        // spinner.
        if (queryBackup != null) {
            Timber.d("Initiating a backed up query!!!!");
            // Action codes without a case here are not replayed.
            switch (queryBackup.getQueryType()) {
                case GEOLOCATION_ACTION:
                    String title = queryBackup.getExtra();
                    Timber.b("Recursively calling getListOfSchoolCardsForGeoPoint");
                    getListOfSchoolCardsForGeoPoint(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getLocation(), title, queryBackup.getPageNumber());
                    break;
                case CSA_ID_ACTION:
                    String extra = queryBackup.getExtra();
                    Timber.b("Recursively calling getListOfSchoolCardsForCsaId");
                    getListOfSchoolCardsForCsaId(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), extra, queryBackup.getPageNumber());
                    break;
                case CURATED_CARD_ACTION:
                    String label = queryBackup.getExtra();
                    Timber.b("Recursively calling getListOfSchoolsForCuratedCard");
                    getListOfSchoolsForCuratedCard(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), label, queryBackup.getPageNumber());
                    break;
                case MAJOR_CIP_CODE_ACTION:
                    Timber.b("Recursively calling getListOfSchoolsForMajorCipCode");
                    getListOfSchoolsForMajorCipCode(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
                case OCCUPATION_ACTION:
                    Timber.b("Recursively calling getSchoolsByGeoPoint");
                    getListOfSchoolsWithOccupationCode(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
                case HOME_SCREEN_ACTION:
                    Timber.b("Recursively calling getHomeCards");
                    getHomeCards(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_A_SCHOOL_ACTION:
                    Timber.b("Recursively calling getASchool!");
                    getASchool(queryBackup.getQuery(), false);
                    break;
                case SCHOOL_SEARCH_ACTION:
                    Timber.b("Recursively calling schoolSearch");
                    searchForSchools(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case MAJOR_SEARCH_ACTION:
                    Timber.b("Recursively calling majorSearch");
                    searchForMajors(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case OCCUPATION_SEARCH_ACTION:
                    Timber.b("Recursively calling occupationSearch");
                    searchForOccupations(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_SCHOLARSHIPS_ACTION:
                    Timber.b("Recursively calling getScholarshipCards!");
                    getScholarshipCards(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber(), queryBackup.getIpedsId(), queryBackup.getCipCode());
                    break;
                case GET_SINGLE_SCHOLARSHIP_ACTION:
                    Timber.b("Recursively calling getScholarshipDetail!");
                    getScholarshipDetail(queryBackup.getQuery(), false);
                    break;
                case GET_STATE_SCHOOLS_ACTION:
                    Timber.b("Recursively calling getListOfSchoolCardsForState");
                    getListOfSchoolCardsForState(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getState(), queryBackup.getCountry(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
                case GET_SMART_MAJOR_SEARCH_RESULTS:
                    Timber.b("Recursively calling smartSearchForMajors");
                    smartSearchForMajors(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_SMART_OCCUPATION_SEARCH_RESULTS:
                    Timber.b("Recursively calling smartSearchForOccupations");
                    smartSearchForOccupations(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_COUNTRY_ACTION:
                    Timber.b("Recursively calling getListOfSchoolCardsForCountry");
                    getListOfSchoolCardsForCountry(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getCountry(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
            }
        }
    }

    /**
     * Issue a Facebook Graph API request to get user info
     */
    final void makeMeRequest() {
        GraphRequest request = GraphRequest.a(
                AccessToken.a(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        Timber.b("Facebook me request completed");
                    }
                });
        Bundle parameters = new Bundle();
        // The "fields" parameter limits the Graph API reply to these profile fields.
        parameters.putString("fields", "id,name,link,gender,email,birthday,first_name,last_name,location,locale,timezone,favorite_athletes,favorite_teams,languages,quotes,bio,relationship_status,significant_other,verified,updated_time");
        request.a(parameters);
        request.f();
    }

    /**
     * Escalation for one action code, judged with QueryBackup.equals. The first failure stores the
     * backup and asks for a new token. A different backup for the same action replaces the stored
     * one and asks again. The same backup failing again posts BrokenApiEvent() and is remembered
     * in retryBackup. If it fails once more after that, BrokenApiEvent((byte) 0) is posted and the
     * stored entries are cleared. Only one backup per action code is ever kept.
     */
    private void offerATokenRetry(int action, QueryBackup queryBackup) {
        synchronized (tokenRetryLock) {
            if (!tokenRetryList.containsKey(action)) {
                tokenRetryList.put(action, queryBackup);
                authorizeUserWithSchooldApi();
            } else {
                QueryBackup backup = tokenRetryList.get(action);
                if (backup != null) {
                    if (!backup.equals(queryBackup)) { // Not the same even though types kept in token map are the same
                        Timber.a("token backup is not the same, replacing!");
                        tokenRetryList.put(action, queryBackup);
                        authorizeUserWithSchooldApi();
                    } else {
                        Timber.d("We've failed twice in a row! Display broken api ui.");
                        if (retryBackup != null && retryBackup.equals(queryBackup)) {
                            // handleRetryCleanup takes tokenRetryLock again while it is held here.
                            // Java monitors are reentrant, so this does not block.
                            handleRetryCleanup(action);
                            bus.post(new BrokenApiEvent((byte) 0));
                        } else {
                            retryBackup = queryBackup;
                            bus.post(new BrokenApiEvent());
                        }
                    }
                }
            }
        }
    }

    /**
     * Something went wrong loading more cards. Maybe it was a network problem?
     * Try again?
     */
    final void offerTryAgainRetry(int action, RetrofitError error, QueryBackup queryBackup) {
        // Same escalation as offerATokenRetry, but on tryAgainList. The first failure also asks
        // for a new token, because queued backups are only replayed from the token callback in
        // authorizeUserWithSchooldApi.
        synchronized (tryAgainLock) {
            if (!tryAgainList.containsKey(action)) {
                tryAgainList.put(action, queryBackup);
                authorizeUserWithSchooldApi();
            } else {
                QueryBackup backup = tryAgainList.get(action);
                if (backup != null) {
                    if (!backup.equals(queryBackup)) {
                        Timber.a("try again backup is not the same, replacing!");
                        tryAgainList.put(action, queryBackup);
                        authorizeUserWithSchooldApi();
                    } else {
                        // When the same backup fails again because of a network error,
                        // NetworkChangeEvent(false) is posted instead of the broken-api events,
                        // and retryBackup is left unchanged. error must not be null on this path.
                        if (error.isNetworkError()) {
                            bus.post(new NetworkChangeEvent(false));
                        } else {
                            if (retryBackup != null && retryBackup.equals(queryBackup)) {
                                handleRetryCleanup(action);
                                bus.post(new BrokenApiEvent((byte) 0));
                            } else {
                                retryBackup = queryBackup;
                                bus.post(new BrokenApiEvent());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The caller has already read the first line. This reads the rest of the body, builds each
     * card with type 0, and sets schoolsListTitle from "title" when present. It returns false only
     * when the page is empty and a deep link is pending, and in that case it leaves the paging
     * flags alone. For action codes without a case below, such as the search actions, an empty
     * page changes no flags.
     */
    final boolean parseAndConstructCards(ArrayList<CardObject> listContainer, String responseBody, BufferedReader reader, int actionType) throws IOException, JSONException {
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            // Lines are joined with "\n", which JSON treats as whitespace, so a body split over
            // several lines parses the same as one line.
            responseBody += line + "\n";
        }
        JSONObject json = new JSONObject(responseBody);
        if (json.has("title")) {
            String title = json.getString("title");
            schoolsListTitle = title;
            Timber.a("Response has title: " + title);
        } else {
            Timber.d("Response didn't have title?");
        }
        // org.json throws JSONException when "cards" is missing or is not an array, so the null
        // check below never sees a missing key.
        JSONArray nestedArray = json.getJSONArray("cards");

        if (nestedArray == null || nestedArray.length() == 0) {
            Timber.d("Empty list! Marking as last page.");
            if (deepLinkHelper.hasDeepLink()) {
                return false;
            }
            // Marks the list as ended and clears its busy flag. Later calls that are not
            // first-page loads then short-circuit until a fromCache call resets the flag.
            switch (actionType) {
                case GEOLOCATION_ACTION:
                    noMoreGeoPointCards = true;
                    isFetchingGeoPointCards = false;
                    break;
                case CSA_ID_ACTION:
                    noMoreCsaCards = true;
                    isFetchingCsaCards = false;
                    break;
                case CURATED_CARD_ACTION:
                    noMoreCuratedCards = true;
                    isFetchingCuratedCards = false;
                    break;
                case MAJOR_CIP_CODE_ACTION:
                    noMoreMajorCards = true;
                    isFetchingMajorCards = false;
                    break;
                case OCCUPATION_ACTION:
                    noMoreOccupationCards = true;
                    isFetchingOccupationCards = false;
                    break;
                case GET_STATE_SCHOOLS_ACTION:
                    noMoreStateCards = true;
                    isFetchingStateCards = false;
                    break;
                case GET_COUNTRY_ACTION:
                    noMoreCountryCards = true;
                    isFetchingCountryCards = false;
                    break;
                case PINNED_CARDS_ACTION:
                    noMorePinnedSchoolCards = true;
                    isFetchingPinnedCards = false;
                    break;
            }
        }

        for (int i = 0; i < nestedArray.length(); ++i) {
            JSONObject card = nestedArray.getJSONObject(i);
            // Each card is turned back into text and parsed into a SchoolCard by a new Gson
            // instance.
            SchoolCard schoolCard = new Gson().fromJson(card.toString(), SchoolCard.class);
            CardObject cardObject = new CardObject();
            cardObject.attachResult(schoolCard, 0);
            listContainer.add(cardObject);
        }
        return true;
    }

    /**
     * Parse and construct the cardlist of a response from the home screen
     *
     * @param cardContainer The ArrayList of {@link com.fenvalia.student.model.base.CardObject}
     *                      that is to have the cards added to it upon
     *                      later construction of a schools list.
     * @param body          The JSON body response from the server.
     * @param reader        A {@link java.io.BufferedReader} object to assist with
     *                      the parsing of the string.
     * @throws java.io.IOException   Throws an IOException if reading the rest of the response fails.
     * @throws org.json.JSONException Throws a JSONException if any parsing errors occur
     *                                during the construction of the returned JSON objects.
     */
    final void parseAndConstructHomeCards(ArrayList<CardObject> cardContainer, String body,
                                          BufferedReader reader) throws IOException, JSONException {
        // Reads the rest of the body after the caller's first line. An empty "cards" array ends
        // paging for the home stream. Otherwise every card is added, whatever its type.
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            body += line + "\n";
        }
        JSONObject json = new JSONObject(body);
        JSONArray nestedArray = json.getJSONArray("cards");

        if (nestedArray == null || nestedArray.length() == 0) {
            Timber.d("Empty list! Marking as last page.");
            noMoreHomeCards = true;
            isFetchingHomeCards = false;
        } else {
            for (int i = 0; i < nestedArray.length(); ++i) {
                JSONObject card = nestedArray.getJSONObject(i);
                HomeScreenCard homeCard = new com.google.gson.Gson().fromJson(card.toString(), HomeScreenCard.class);
                int cardType;
                // Type codes: curated 6, occupation 9, location 17, major 1, action 7, school 8.
                // An unknown string gives -1, but the card is still added. A null type makes the
                // String switch throw NullPointerException.
                switch (homeCard.getCardType()) {
                    case "curated":
                        cardType = 6;
                        break;
                    case "occupation":
                        cardType = 9;
                        break;
                    case "location":
                        cardType = 17;
                        break;
                    case "major":
                        cardType = 1;
                        break;
                    case "action":
                        cardType = 7;
                        break;
                    case "school":
                        cardType = 8;
                        break;
                    default:
                        Timber.b("Not a known card type");
                        cardType = -1;
                        break;
                }

                final CardObject cardObj = new CardObject();
                // Tagged with the home counter as it stands when parsing runs, not with the page
                // the request was made for.
                cardObj.setPageNumber(homeCardsPageNumber);
                cardObj.attachResult(homeCard, cardType);
                cardContainer.add(cardObj);
            }
        }
    }

    /**
     * Same as the overload above, except that cards are tagged with forceRefreshPageNumber.
     * Refresh pages therefore keep the number of the page they were fetched for.
     */
    final void parseAndConstructHomeCards(ArrayList<CardObject> cardContainer, String body,
                                          BufferedReader reader, int forceRefreshPageNumber) throws IOException, JSONException {
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            body += line + "\n";
        }
        JSONObject json = new JSONObject(body);
        JSONArray nestedArray = json.getJSONArray("cards");

        // Shares the end-of-stream flags with normal paging, so an empty refresh page also stops
        // getHomeCards until a fromCache load.
        if (nestedArray == null || nestedArray.length() == 0) {
            Timber.d("Empty list! Marking as last page.");
            noMoreHomeCards = true;
            isFetchingHomeCards = false;
        } else {
            for (int i = 0; i < nestedArray.length(); ++i) {
                JSONObject card = nestedArray.getJSONObject(i);
                HomeScreenCard homeCard = new com.google.gson.Gson().fromJson(card.toString(),
                        HomeScreenCard.class);
                int cardType;
                switch (homeCard.getCardType()) {
                    case "curated":
                        cardType = 6;
                        break;
                    case "occupation":
                        cardType = 9;
                        break;
                    case "location":
                        cardType = 17;
                        break;
                    case "major":
                        cardType = 1;
                        break;
                    case "action":
                        cardType = 7;
                        break;
                    case "school":
                        cardType = 8;
                        break;
                    default:
                        Timber.b("Not a known card type");
                        cardType = -1;
                        break;
                }

                final CardObject cardObj = new CardObject();
                cardObj.setPageNumber(forceRefreshPageNumber);
                cardObj.attachResult(homeCard, cardType);
                cardContainer.add(cardObj);
            }
        }
    }

    /**
     * Sends every school waiting to be pinned in one PinnedSchoolsBody. Nothing is sent when none
     * are waiting, and the pending map is not cleared here.
     */
    private void savePinnedSchools() {
        Collection<FavoriteSchoolHolder> pinnedSchools = User.getMySchoolsToSave().values();
        if (pinnedSchools.size() <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("schools", pinnedSchools);
        apiClient.savePinnedSchools("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), new PinnedSchoolsBody(pinnedSchools), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        Timber.b("We successfully pinned some schools: " + jsonObject.toString());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Timber.b("We couldn't save pinned schools: " + error.getLocalizedMessage());
                    }
                });
    }

    /**
     * A null title falls back to "Schools". parseAndConstructCards may later replace it with the
     * response's "title".
     */
    private void setScreenTitle(String title) {
        if (title != null) {
            schoolsListTitle = title;
        } else {
            schoolsListTitle = "Schools";
        }
    }

    public void authorizeUserWithSchooldApi() {
        // Does nothing when there is no user. Queued backups then wait until a later call gets a
        // token.
        if (userHelper != null && userHelper.getUser() != null) {
            Timber.b("We are requesting a new auth token!");
            User user = userHelper.getUser();
            apiClient.getAuthToken(new AuthRequestBody(user.getId(), user.getSessionToken()),
                    new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            Timber.b("We successfully authenticated user with schooldApi!");
                            // The response must carry a "token" member. Without it, get returns
                            // null and this line throws before any backup is replayed.
                            String token = jsonObject.get("token").getAsString();
                            userHelper.setApiToken(token);
                            // Re-run the queries that were waiting for a token
                            List<QueryBackup> pending = new ArrayList<>();
                            // The backups are copied under each lock and replayed outside the
                            // locks. This way the maps are not iterated while another callback
                            // edits them, and no lock is held across the replayed calls, which
                            // take the locks again. Token-list backups run before try-again
                            // backups, each group in insertion order. Entries stay in both lists
                            // after a replay, so the next successful token fetch replays them
                            // again unless handleRetryCleanup has removed them.
                            synchronized (tokenRetryLock) {
                                pending.addAll(tokenRetryList.values());
                            }
                            synchronized (tryAgainLock) {
                                pending.addAll(tryAgainList.values());
                            }
                            for (QueryBackup backup : pending) {
                                initiateBackedUpQuery(backup);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Timber.d("We did not get a token from SchooldApi: " + error.getLocalizedMessage());
                        }
                    });
        }
    }

    public void cacheScholarshipCards(ArrayList<ScholarshipCardObject> cards) {
        this.firstCachedScholarshipCards = cards;
    }

    public void cacheSingleScholarshipInfo(ScholarshipItemCard cards) {
        this.cachedSingleScholarshipInfo = cards;
    }

    public void createUser(final boolean showFullScreenLoader, final CustomApiUserPostBody postBody) {
        if (showFullScreenLoader) {
            bus.post(new ProgressStartEvent());
        }

        apiClient.createNewUser("android", "0.3.4", postBody, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                Timber.b("We successfully created a new user: " + jsonObject.toString() + ": " + response.getUrl());
                Gson gson = new Gson();
                CustomApiUserCreationResponse createResponse = gson.fromJson(jsonObject.getAsJsonObject("data").toString(), CustomApiUserCreationResponse.class);
                if (createResponse == null) {
                    return;
                }
                // The user is built with the hashed email taken from the request body, not from
                // the response.
                User user = new User(createResponse, postBody.getHashedEmail());
                if (showFullScreenLoader) {
                    bus.post(new ProgressStopEvent());
                }
                Timber.b("new user email: " + user.getHashedEmail());
                userHelper.setUser(user);
                deepLinkHelper.processUserCreationDeepLink(true, "signUpStudentFbSuccess");
                bus.post(new SignUpEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.d("We failure creating a new user: " + error.getLocalizedMessage());
                if (showFullScreenLoader) {
                    bus.post(new ProgressStopEvent());
                }
                deepLinkHelper.processUserCreationDeepLink(false, "signUpStudentFbFail");
            }
        });
    }

    public boolean doWeHaveMoreMajorSearchResults() {
        return !noMoreMajorsSearchResults;
    }

    public boolean doWeHaveMoreOccupationSearchResults() {
        return !noMoreOccupationsSearchResults;
    }

    public boolean doWeHaveMoreSchoolSearchResults() {
        return !noMoreSchoolsSearchResults;
    }

    public boolean doWeHaveMoreSmartMajorSearchResults() {
        return !noMoreSmartMajorResults;
    }

    public boolean doWeHaveMoreSmartOccupationSearchResults() {
        return !noMoreSmartOccupationResults;
    }

    /**
     * All pageMap helpers lock on the class object, which every instance shares. The puts in
     * refreshHomeCards do not take this lock and rely on ConcurrentHashMap alone.
     */
    public boolean doesRefreshPageKeyMapContainPage(int pageNumberToGet) {
        synchronized (SchooldApiHelper.class) {
            return pageMap.containsKey(pageNumberToGet);
        }
    }

    /**
     * Adds every "id" in the response's "data" array to User.getMySchoolIds() as a string.
     * Existing ids are not removed first.
     */
    public void fetchUserPinnedSchools() {
        HashMap<String, String> params = new HashMap<>();
        apiClient.getPinnedSchools("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), params, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        Timber.b("Get schools json: " + jsonObject.toString());
                        JsonArray dataArray = jsonObject.getAsJsonArray("data");
                        for (int i = 0; i < dataArray.size(); ++i) {
                            JsonElement id = dataArray.get(i).getAsJsonObject().get("id");
                            // Each id must be numeric, or getAsInt throws.
                            int realId = id.getAsInt();
                            User.getMySchoolIds().add(String.valueOf(realId));
                        }
                        Timber.b("Just fetched schools, we have " + User.getMySchoolIds().size() + " schools.");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Timber.b("We couldn't fetch any schools: " + error.getLocalizedMessage());
                    }
                });
    }

    /**
     * Load the information for a school with the given Id.
     *
     * @param id                  The id of the school to load.
     * @param fromNotification    Whether or not to show the progress spinner.
     */
    @SuppressWarnings("unchecked")
    public void getASchool(String id, boolean fromNotification) {
        // One school request at a time. A call made while one is running is dropped, not queued.
        if (isFetchingSchool) {
            Timber.c("Short circuiting get school query.");
        } else {
            if (fromNotification) {
                bus.post(new ProgressStartEvent());
            }
            final QueryBackup queryBackup = new QueryBackup(GET_A_SCHOOL_ACTION, id);
            // When deep link id 0 is pending with this school as its path, the backup is marked
            // done before the request.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 0) {
                if (deepLinkHelper.getPath().equals(id)) {
                    queryBackup.markDone();
                }
            }
            // Without a token nothing is sent. offerATokenRetry stores the backup and replays it
            // after a new token arrives.
            final String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(GET_A_SCHOOL_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(false, true);
                isFetchingSchool = true;
                apiClient.getSchoolObject("android", "0.3.4", authToken, id, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        isFetchingSchool = false;
                        Timber.b("GET_A_SCHOOL_ACTION SUCCESSFUL: " + response.getStatus());
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            // Only the first line of the body is read here, unlike the list
                            // parsers, which read to the end.
                            String responseBody = reader.readLine() + "\n";
                            JSONObject json = new JSONObject(responseBody);
                            // The school is kept in cachedSchool and no event is posted here.
                            // Callers read it through getCachedSchool.
                            cachedSchool = new Gson().fromJson(json.toString(), School.class);
                            queryBackup.markDone();
                        } catch (IOException e) {
                            Timber.d(e, "IOException while getting a school ");
                        } catch (JSONException e) {
                            Timber.d(e, "JSONException while getting a school ");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingSchool = false;

                        Timber.d("RemoteException while getting a school " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GET_A_SCHOOL_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(GET_A_SCHOOL_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    public School getCachedSchool() {
        return cachedSchool;
    }

    public ScholarshipItemCard getCachedSingleScholarshipInfo() {
        return cachedSingleScholarshipInfo;
    }

    public int getCurrentSortingOption() {
        return this.currentSortingOption;
    }

    /**
     * Reads the bundled FANSettings.json asset. FacebookAdsReadyEvent is posted only when the
     * asset has a top-level "FANSettings" object that Gson maps to a non-null FanResponse. A
     * missing or unreadable asset does nothing.
     */
    public void getFacebookAdsConfiguration(Context context) {
        String json = loadJSONFromAsset(context);
        if (!TextUtils.isEmpty(json)) {
            FanResponse fan = null;
            Gson fanGson = new Gson();
            try {
                JSONObject response =  new JSONObject(json);
                if (response.has("FANSettings")) {
                    JSONObject fanSettings = response.getJSONObject("FANSettings");
                    fan = fanGson.fromJson(fanSettings.toString(), FanResponse.class);
                    if (fan != null) {
                        bus.post(new FacebookAdsReadyEvent(fan));
                    }
                } else {
                    Timber.d("No FAN Settings");
                }
            } catch (JSONException e) {
                Timber.d("JSONException while trying to get Facebook ads.", e.getLocalizedMessage());
            }
        }
    }

    public ArrayList<CardObject> getFirstCachedHomeCards() {
        return firstCachedHomeCards;
    }

    public ArrayList<ScholarshipCardObject> getFirstCachedScholarshipCards() {
        return firstCachedScholarshipCards;
    }

    /**
     * Any successful response whose first body line can be read counts as up. An IOException, a
     * null body or running out of memory while reading is reported as ApiDetermineDownEvent, the
     * same as a failed request.
     */
    public void getHealth() {
        apiClient.getHealth(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                String bodyString;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                    bodyString = reader.readLine();
                    Timber.b("We got response: " + bodyString + " with code: " + response.getStatus());
                } catch (IOException e) {
                    bus.post(new ApiDetermineDownEvent());
                    Timber.d("IOException in api health");
                } catch (NullPointerException e) {
                    bus.post(new ApiDetermineDownEvent());
                    Timber.d("NullPointerException in api health");
                } catch (OutOfMemoryError e) {
                    bus.post(new ApiDetermineDownEvent());
                    Timber.d("OutOfMemoryError in api health");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                bus.post(new ApiDetermineDownEvent());
                Timber.d("We determined the api is down: " + error.getLocalizedMessage());
            }
        });
    }

    public void getHomeCards(boolean fromCache, boolean useProgress, final int forceRefreshPageNumber) {
        // With fromCache set, paging restarts at page 1 and the end-reached flag is forgotten.
        // Otherwise the counter moves to the next page, but only when no request is running and
        // the end has not been reached, so a blocked call leaves it unchanged. Example: after page
        // 3, a call with fromCache false asks for page 4. A counter still at its initial -1 would
        // go to 0.
        if (fromCache) { // Make a request for the first page.
            noMoreHomeCards = false;
            homeCardsPageNumber = 1;
            Timber.b("Setting Home Cards page number to 1.");
        } else {
            if (!isFetchingHomeCards && !noMoreHomeCards) {
                homeCardsPageNumber++;
                Timber.b("Setting home page number to " + homeCardsPageNumber);
            }
        }

        if (isFetchingHomeCards || noMoreHomeCards) {
            Timber.c("Short circuiting home card query.");
        } else {
            // -1 keeps the counter. Any other value replaces it, so a replayed backup asks for the
            // same page again. Example: a backup for page 3 replayed with fromCache false moves
            // the counter from 3 to 4 above, then back to 3 here.
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                homeCardsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup queryBackup = new QueryBackup(HOME_SCREEN_ACTION, fromCache, useProgress);
            queryBackup.setPageNumber(homeCardsPageNumber);
            Timber.b("Getting page " + homeCardsPageNumber + " of home screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("Backing up query and reauth!");
                // Unlike the other loaders, a second call without a token posts BrokenApiEvent at
                // once. It does not compare backups, and it does not replace the stored one.
                synchronized (tokenRetryLock) {
                    if (!tokenRetryList.containsKey(HOME_SCREEN_ACTION)) {
                        Timber.b("queryBackup is null!!!!!");
                        tokenRetryList.put(HOME_SCREEN_ACTION, queryBackup);
                        authorizeUserWithSchooldApi();
                    } else {
                        Timber.d("We've failed twice in a row! Display broken api ui.");
                        bus.post(new BrokenApiEvent());
                    }
                }
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }

                Map<String, String> params = defineQueryParamMap(false, true);
                params.put("page", "" + homeCardsPageNumber);

                ArrayList<String> list = new ArrayList<>();
                Set<String> completedActions = prefs.getStringSet("com.fenvalia.student.completionPref");
                if (completedActions != null && !completedActions.isEmpty()) {
                    list.addAll(completedActions);
                }

                try {
                    if (!list.isEmpty()) {
                        // Arrays.asList(list) wraps the list once more, so toString gives "[[a,
                        // b]]". Stripping brackets and spaces leaves "a,b". Any space inside an
                        // action name is removed as well.
                        params.put("completedActions", Arrays.asList(list).toString().replace("[", "").replace("]", "").replaceAll(" ", ""));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Timber.d("ArrayIndexOutOfBoundsException in completed actions while getting home cards", e);
                } catch (Exception e) {
                    Timber.d("Issue with completed actions as param while getting home cards", e);
                }

                // Set before the request so later calls short-circuit above while it is true.
                isFetchingHomeCards = true;
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getHomeCards("android", "0.3.4", authToken, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("HOME SCREEN CARDS SUCCESSFUL RESPONSE: ");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            // The first line is read here and handed over. The parser reads the
                            // remaining lines from the same reader.
                            parseAndConstructHomeCards(results, responseBody, reader);

                            // The cached home list is cleared and refilled with this response
                            // only. Holders of that same list object see the change without a new
                            // reference.
                            if (firstCachedHomeCards != null) {
                                firstCachedHomeCards.clear();
                                firstCachedHomeCards.addAll(results);
                                ArrayList<CardObject> filtered = null;
                                // While a deep link is pending, only cards tagged with a page
                                // earlier than the requested one are posted.
                                if (deepLinkHelper.hasDeepLink()) {
                                    filtered = new ArrayList<>();
                                    for (CardObject card : results) {
                                        if (card.getPageNumber() < queryBackup.getPageNumber()) {
                                            filtered.add(card);
                                        }
                                    }
                                }

                                if (filtered != null) {
                                    Timber.b("Posting home cards event with: " + filtered.size());
                                    // The label is "<requested page> / <current counter>", for
                                    // example "2 / 2".
                                    bus.post(new HomeReadyEvent(filtered, queryBackup.getPageNumber() + " / " + homeCardsPageNumber));
                                } else {
                                    Timber.b("Posting home cards event with: " + results.size());
                                    bus.post(new HomeReadyEvent(firstCachedHomeCards, queryBackup.getPageNumber() + " / " + homeCardsPageNumber));
                                }
                            } else {
                                Timber.b("Posting home cards event with: " + results.size());
                                bus.post(new HomeReadyEvent(results, queryBackup.getPageNumber() + " / " + homeCardsPageNumber));
                            }

                            // An empty first page means there is nothing to show at all. The
                            // broken-api UI is raised in addition to the empty event already
                            // posted.
                            if (results.size() == 0 && queryBackup.getPageNumber() == 1) {
                                Timber.d("The first page of home cards doesn't contain any results! We must show the error UI to indicate to the user we cannot load any content!");
                                bus.post(new BrokenApiEvent());
                            }
                        } catch (IOException e) {
                            isFetchingHomeCards = false;
                            Timber.d(e, "IOException while getting home cards");
                        } catch (JSONException e) {
                            isFetchingHomeCards = false;
                            Timber.d(e, "JSONException while getting home cards");
                        } catch (Exception e) {
                            isFetchingHomeCards = false;
                            Timber.d(e, "Exception occurred while getting home cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingHomeCards = false;

                        Timber.d("RemoteException while getting home cards: " + error.getLocalizedMessage());
                        // 401 means the token was rejected, so the query waits for a new token.
                        // Every other failure, including network errors with no response, takes
                        // the try-again path.
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(HOME_SCREEN_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(HOME_SCREEN_ACTION, error, queryBackup);
                        }

                        // Reports the page counter at the time of the failure, and "-1" as the
                        // code when there was no HTTP response.
                        handleHomeScreenLoadFailAnalytics(error);

                        if (Twitter.e() != null && Twitter.e().a() != null) {
                            handleTwitterVerification();
                        }
                    }
                });
            }
        }
    }

    public int getHomeCardsPageNumber() {
        return homeCardsPageNumber;
    }

    public Set<Integer> getKeySetOfRefreshPageMap() {
        synchronized (SchooldApiHelper.class) {
            // The returned set is a live view of pageMap, so it keeps changing as pages are added
            // or removed after the lock is released.
            return pageMap.keySet();
        }
    }

    /**
     * Paged in the same way as getHomeCards and cached in schoolsListsCache under the country.
     * After the first page, each new page is appended to the cached list, so the cache and the
     * posted event hold every page loaded so far.
     */
    public void getListOfSchoolCardsForCountry(final boolean fromCache, final boolean useProgress, String country, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreCountryCards = false;
            countryCardsPageNumber = 1;
            Timber.b("Setting Country Cards page number to 1.");
        } else {
            if (!isFetchingCountryCards && !noMoreCountryCards) {
                countryCardsPageNumber++;
                Timber.b("Setting Country page number to " + countryCardsPageNumber);
            }
        }

        if (isFetchingCountryCards || noMoreCountryCards) {
            Timber.c("Short circuiting country card query");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.b("Restoring " + forceRefreshPageNumber + " as the page number");
                countryCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            final QueryBackup queryBackup = new QueryBackup(GET_COUNTRY_ACTION, fromCache, useProgress);
            queryBackup.setCountry(country);
            queryBackup.setQuery(country);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(countryCardsPageNumber);
            Timber.b("Getting page " + countryCardsPageNumber + " country list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(GET_COUNTRY_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + countryCardsPageNumber);

                isFetchingCountryCards = true;
                // Here the blocking spinner is shown only for a first-page load. The other list
                // loaders show it whenever useProgress is set.
                if (useProgress && fromCache) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getSchoolCardsByCountry("android", "0.3.4", authToken, params, country, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("SCHOOLS FROM COUNTRY SUCCESSFUL: ");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader,
                                    GET_COUNTRY_ACTION);
                            // False means an empty page while a deep link is pending. The cache
                            // and the event are then left untouched.
                            if (!hasContent) {
                                return;
                            }

                            List<CardObject> cachedVersion = schoolsListsCache.get(country);
                            // Prepending the cached pages keeps the list in page order: cached
                            // pages 1 and 2, then the new page 3. A first-page load replaces the
                            // old entry instead.
                            if (!fromCache && cachedVersion != null) {
                                results.addAll(0, cachedVersion);
                            }
                            schoolsListsCache.put(country, results);
                            bus.post(new SchoolCardsEvent(GET_COUNTRY_ACTION, results));
                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingCountryCards = false;
                            Timber.d(e, "IOException while getting country school cards");
                        } catch (JSONException e) {
                            isFetchingCountryCards = false;
                            Timber.d(e, "JSONException while getting country school cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingCountryCards = false;

                        Timber.d("RemoteException while getting country school cards: " + error.getLocalizedMessage() + ": " + error.getResponse());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GET_COUNTRY_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(GET_COUNTRY_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same paging and caching as the country loader, keyed by the CSA id.
     */
    public void getListOfSchoolCardsForCsaId(boolean fromCache, boolean useProgress, String csaId, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreCsaCards = false;
            csaCardsPageNumber = 1;
            Timber.b("Setting Csa Cards Page Number to 1.");
        } else {
            if (!isFetchingCsaCards && !noMoreCsaCards) {
                csaCardsPageNumber++;
                Timber.b("Setting Csa page number to " + csaCardsPageNumber);
            }
        }

        if (isFetchingCsaCards || noMoreCsaCards) {
            Timber.c("Short circuiting csa card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                csaCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            QueryBackup queryBackup = new QueryBackup(CSA_ID_ACTION, fromCache, useProgress);
            queryBackup.setQuery(csaId);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(csaCardsPageNumber);
            // When deep link id 1 is pending with this CSA id as its path, the backup is marked
            // done before the request.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 1) {
                if (deepLinkHelper.getPath().equals(csaId)) {
                    queryBackup.markDone();
                }
            }
            Timber.b("Getting page " + csaCardsPageNumber + " of csa region list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(CSA_ID_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + csaCardsPageNumber);

                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                isFetchingCsaCards = true;
                apiClient.getLocationSchoolCardsWithCsaId("android", "0.3.4", authToken, csaId, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.a("SCHOOLS FROM CSA SUCCESSFUL");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader, CSA_ID_ACTION);
                            if (!hasContent) {
                                return;
                            }

                            // The cache key is the CSA id as given. A non-first page is appended
                            // to the entry stored under it.
                            List<CardObject> cachedVersion = schoolsListsCache.get(csaId);
                            if (!fromCache && cachedVersion != null) {
                                results.addAll(0, cachedVersion);
                            }
                            schoolsListsCache.put(csaId, results);
                            bus.post(new SchoolCardsEvent(CSA_ID_ACTION, results));
                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingCsaCards = false;
                            Timber.d(e, "IOException while getting School cards");
                        } catch (JSONException e) {
                            isFetchingCsaCards = false;
                            Timber.d(e, "JSONException while getting School cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingCsaCards = false;

                        Timber.d("RemoteException while getting School cards " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(CSA_ID_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(CSA_ID_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same paging as the other list loaders. The search point travels in the backup so a replay
     * searches the same place.
     */
    public void getListOfSchoolCardsForGeoPoint(boolean fromCache, boolean useProgress, Location location, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreGeoPointCards = false;
            geoPointCardsPageNumber = 1;
            Timber.b("Setting GeoPoint Cards page number to 1.");
        } else {
            if (!isFetchingGeoPointCards && !noMoreGeoPointCards) {
                geoPointCardsPageNumber++;
                Timber.b("Setting GeoPoint page number to " + geoPointCardsPageNumber);
            }
        }

        if (isFetchingGeoPointCards || noMoreGeoPointCards) {
            Timber.c("Short circuiting geo point card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                geoPointCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            Timber.b("Getting page " + geoPointCardsPageNumber + " of location list results.");
            QueryBackup queryBackup = new QueryBackup(GEOLOCATION_ACTION, fromCache, useProgress);
            queryBackup.setLocation(location);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(geoPointCardsPageNumber);

            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(GEOLOCATION_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + geoPointCardsPageNumber);
                // A null location sends no search coordinates, and nothing is cached for that
                // page.
                if (location != null) {
                    params.put("searchLat", "" + location.getLatitude());
                    params.put("searchLon", "" + location.getLongitude());
                }

                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                isFetchingGeoPointCards = true;
                apiClient.getSchoolCards("android", "0.3.4", authToken, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("LOCATION LIST CARD SUCCESSFUL");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody()
                                    .in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader, GEOLOCATION_ACTION);
                            if (!hasContent) {
                                return;
                            }

                            Location searchLocation = queryBackup.getLocation();
                            if (searchLocation != null) {
                                // The key is the latitude and longitude text joined with no
                                // separator. For example, 37.77 and -122.42 give "37.77-122.42".
                                // Without a location nothing is cached, and the event holds only
                                // this page.
                                String cacheKey = String.valueOf(searchLocation.getLatitude()) + String.valueOf(searchLocation.getLongitude());

                                // Compile with new and old
                                List<CardObject> cachedVersion = schoolsListsCache.get(cacheKey);
                                if (!fromCache && cachedVersion != null) {
                                    results.addAll(0, cachedVersion);
                                }

                                // Persist for later, change on offset loads
                                schoolsListsCache.put(cacheKey, results);
                            }

                            bus.post(new SchoolCardsEvent(GEOLOCATION_ACTION, results));
                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingGeoPointCards = false;
                            Timber.d(e, "IOException while getting School cards");
                        } catch (JSONException e) {
                            isFetchingGeoPointCards = false;
                            Timber.d(e, "JSONException while getting School cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingGeoPointCards = false;

                        Timber.d("RemoteException while getting School cards: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GEOLOCATION_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(GEOLOCATION_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * The cache key is the state alone. The country is stored in the backup so a replay asks for
     * the same state and country pair.
     */
    public void getListOfSchoolCardsForState(final boolean fromCache, final boolean useProgress, String state, String country, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreStateCards = false;
            stateCardsPageNumber = 1;
            Timber.b("Setting State Cards page number to 1.");
        } else {
            if (!isFetchingStateCards && !noMoreStateCards) {
                stateCardsPageNumber++;
                Timber.b("Setting State page number to " + stateCardsPageNumber);
            }
        }

        if (isFetchingStateCards || noMoreStateCards) {
            Timber.c("Short circuiting state card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                stateCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            final QueryBackup queryBackup = new QueryBackup(GET_STATE_SCHOOLS_ACTION, fromCache, useProgress);
            queryBackup.setState(state);
            queryBackup.setCountry(country);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(stateCardsPageNumber);
            Timber.b("Getting page " + stateCardsPageNumber + " state list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(GET_STATE_SCHOOLS_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + stateCardsPageNumber);
                // The country is sent only when it is not empty.
                if (!TextUtils.isEmpty(country)) {
                    Timber.a("Putting in country: " + country);
                    params.put("country", country);
                }

                isFetchingStateCards = true;
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getSchoolCardsByState("android", "0.3.4", authToken, params, state, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("STATE CARDS SUCCESSFUL:");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader,
                                    GET_STATE_SCHOOLS_ACTION);
                            if (!hasContent) {
                                return;
                            }

                            List<CardObject> cachedVersion = schoolsListsCache.get(state);
                            if (!fromCache && cachedVersion != null) {
                                results.addAll(0, cachedVersion);
                            }
                            schoolsListsCache.put(state, results);
                            bus.post(new SchoolCardsEvent(GET_STATE_SCHOOLS_ACTION, results));
                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingStateCards = false;
                            Timber.d(e, "IOException while getting state school cards");
                        } catch (JSONException e) {
                            isFetchingStateCards = false;
                            Timber.d(e, "JSONException while getting state school cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingStateCards = false;

                        Timber.d("RemoteException while getting state school cards: " + error.getLocalizedMessage() + ": " + error.getResponse());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GET_STATE_SCHOOLS_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(GET_STATE_SCHOOLS_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same paging and caching as the other list loaders, keyed by the collection id.
     */
    public void getListOfSchoolsForCuratedCard(boolean fromCache, boolean useProgress, String collectionId, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreCuratedCards = false;
            curatedCardsPageNumber = 1;
            Timber.b("Setting curated cards page number to 1.");
        } else {
            if (!isFetchingCuratedCards && !noMoreCuratedCards) {
                curatedCardsPageNumber++;
                Timber.b("Setting curated card page number to " + curatedCardsPageNumber);
            }
        }

        if (isFetchingCuratedCards || noMoreCuratedCards) {
            Timber.c("Short circuiting curated card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                curatedCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            QueryBackup queryBackup = new QueryBackup(CURATED_CARD_ACTION, fromCache, useProgress);
            queryBackup.setQuery(collectionId);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(curatedCardsPageNumber);
            // When deep link id 2 is pending with this collection as its path, the backup is
            // marked done before the request.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 2) {
                if (deepLinkHelper.getPath().equals(collectionId)) {
                    queryBackup.markDone();
                }
            }
            Timber.b("Getting page " + curatedCardsPageNumber + " of curated list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(CURATED_CARD_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + curatedCardsPageNumber);
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                isFetchingCuratedCards = true;
                apiClient.getCuratedSchoolCards("android", "0.3.4", authToken, collectionId, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("CURATED CARDS SUCCESSFUL");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader, CURATED_CARD_ACTION);
                            if (!hasContent) {
                                return;
                            }

                            List<CardObject> cachedVersion = schoolsListsCache.get(collectionId);
                            if (!fromCache && cachedVersion != null) {
                                results.addAll(0, cachedVersion);
                            }
                            schoolsListsCache.put(collectionId, results);
                            bus.post(new SchoolCardsEvent(CURATED_CARD_ACTION, results));
                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingCuratedCards = false;
                            Timber.d(e, "IOException while getting School cards");
                        } catch (JSONException e) {
                            isFetchingCuratedCards = false;
                            Timber.d(e, "JSONException while getting School cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingCuratedCards = false;

                        Timber.d("RemoteException while getting School cards: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(CURATED_CARD_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(CURATED_CARD_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same paging and caching as the other list loaders, keyed by the major id.
     */
    public void getListOfSchoolsForMajorCipCode(boolean fromCache, boolean useProgress, String majorId, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreMajorCards = false;
            majorCardsPageNumber = 1;
            Timber.b("Setting Major Cards page number to 1.");
        } else {
            if (!isFetchingMajorCards && !noMoreMajorCards) {
                majorCardsPageNumber++;
                Timber.b("Setting Major Cards page number to " + majorCardsPageNumber);
                new StringBuilder("Majors cards page :").append(String.valueOf(majorCardsPageNumber));
            }
        }

        if (isFetchingMajorCards || noMoreMajorCards) {
            Timber.c("Short circuiting major card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                majorCardsPageNumber = forceRefreshPageNumber;
            }
            setScreenTitle(title);
            QueryBackup queryBackup = new QueryBackup(MAJOR_CIP_CODE_ACTION, fromCache, useProgress);
            queryBackup.setQuery(majorId);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(majorCardsPageNumber);
            // When deep link id 4 is pending with this major as its path, the backup is marked
            // done before the request.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 4) {
                if (deepLinkHelper.getPath().equals(majorId)) {
                    queryBackup.markDone();
                }
            }
            Timber.b("Getting page " + majorCardsPageNumber + " of Major list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("We don't have a token in schools by major query!!!");
                offerATokenRetry(MAJOR_CIP_CODE_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + majorCardsPageNumber);
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                isFetchingMajorCards = true;
                apiClient.getMajorSchoolCardsForCipCode("android", "0.3.4", authToken, majorId, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("MAJOR CARDS SUCCESSFUL");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader, MAJOR_CIP_CODE_ACTION);
                            if (!hasContent) {
                                return;
                            }

                            List<CardObject> cachedVersion = schoolsListsCache.get(majorId);
                            if (!fromCache && cachedVersion != null) {
                                results.addAll(0, cachedVersion);
                            }
                            schoolsListsCache.put(majorId, results);
                            bus.post(new SchoolCardsEvent(MAJOR_CIP_CODE_ACTION, results));
                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingMajorCards = false;
                            Timber.d(e, "IOException while getting School cards");
                        } catch (JSONException e) {
                            isFetchingMajorCards = false;
                            Timber.d(e, "JSONException while getting School cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingMajorCards = false;

                        Timber.d("RemoteException while getting School cards: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(MAJOR_CIP_CODE_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(MAJOR_CIP_CODE_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same paging and caching as the other list loaders, keyed by the career id. extra doubles as
     * the screen title.
     */
    public void getListOfSchoolsWithOccupationCode(boolean fromCache, boolean useProgress, String careerId, String extra, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreOccupationCards = false;
            occupationCardsPageNumber = 1;
            Timber.b("Setting Occupation Cards page number to 1.");
        } else {
            if (!isFetchingOccupationCards && !noMoreOccupationCards) {
                occupationCardsPageNumber++;
                Timber.b("Setting Occupation page number to " + occupationCardsPageNumber);
            }
        }

        if (isFetchingOccupationCards || noMoreOccupationCards) {
            Timber.c("Short circuiting occupation card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                occupationCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(extra);
            QueryBackup queryBackup = new QueryBackup(OCCUPATION_ACTION, fromCache, useProgress);
            queryBackup.setQuery(careerId);
            queryBackup.setExtra(extra);
            queryBackup.setPageNumber(occupationCardsPageNumber);
            // When deep link id 3 is pending with this career as its path, the backup is marked
            // done before the request.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 3) {
                if (deepLinkHelper.getPath().equals(careerId)) {
                    queryBackup.markDone();
                }
            }
            Timber.b("Getting page " + occupationCardsPageNumber + " of occupation list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(OCCUPATION_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + occupationCardsPageNumber);

                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                isFetchingOccupationCards = true;
                apiClient.getOccupationSchoolCards("android", "0.3.4", authToken, careerId, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("OCCUPATION CARDS SUCCESSFUL");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader,
                                    OCCUPATION_ACTION);
                            if (!hasContent) {
                                return;
                            }

                            List<CardObject> cachedVersion = schoolsListsCache.get(careerId);
                            if (!fromCache && cachedVersion != null) {
                                results.addAll(0, cachedVersion);
                            }
                            schoolsListsCache.put(careerId, results);
                            bus.post(new SchoolCardsEvent(OCCUPATION_ACTION, results));
                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingOccupationCards = false;
                            Timber.d(e, "IOException while getting School cards");
                        } catch (JSONException e) {
                            isFetchingOccupationCards = false;
                            Timber.d(e, "JSONException while getting School cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingOccupationCards = false;

                        Timber.d("RemoteException while getting School cards: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(OCCUPATION_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(OCCUPATION_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads cards for the given pinned school ids and posts them as a HomeReadyEvent rather than a
     * SchoolCardsEvent.
     */
    public void getPinnedSchoolCards(boolean fromCache, boolean useProgress, HashMap<Integer, FavoriteSchoolHolder> queryIds, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMorePinnedSchoolCards = false;
            pinnedCardsPageNumber = 1;
            Timber.b("Setting pinned page number to 1.");
        } else {
            if (!isFetchingPinnedCards && !noMorePinnedSchoolCards) {
                pinnedCardsPageNumber++;
                Timber.b("Setting pinned page number to " + pinnedCardsPageNumber);
            }
        }

        // An empty id map also short-circuits, after the counter above may already have moved.
        if (queryIds.isEmpty() || isFetchingPinnedCards || noMorePinnedSchoolCards) {
            Timber.c("Short circuiting pinned school cards query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                pinnedCardsPageNumber = forceRefreshPageNumber;
            }

            QueryBackup queryBackup = new QueryBackup(PINNED_CARDS_ACTION, fromCache, useProgress);
            queryBackup.setPageNumber(homeCardsPageNumber);
            Timber.b("Getting page " + pinnedCardsPageNumber + " of pinned card results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("No token in pinned cards endpoint.");
                offerATokenRetry(PINNED_CARDS_ACTION, queryBackup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }

                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + pinnedCardsPageNumber);
                Set<Integer> ids = queryIds.keySet();
                String[] stringIds = new String[ids.size() + 1];
                int counter = 0;
                for (Integer id : ids) {
                    stringIds[counter] = String.valueOf(id);
                    counter++;
                }

                isFetchingPinnedCards = true;
                apiClient.getPinnedSchoolCards("android", "0.3.4", authToken, params, new PinnedSchoolsPostBody(stringIds), new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("PINNED SCHOOL CARDS SUCCESSFUL");
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            boolean hasContent = parseAndConstructCards(results, responseBody, reader, PINNED_CARDS_ACTION);
                            if (!hasContent) {
                                return;
                            }

                            // When a home list is cached, it is refilled in place with the
                            // reordered cards. Otherwise the raw page is posted as returned.
                            if (firstCachedHomeCards != null) {
                                ArrayList<CardObject> discoverCards = new ArrayList<>();
                                ArrayList<CardObject> myCards = new ArrayList<>();

                                for (CardObject card : results) {
                                    // Hidden schools are dropped. Pinned schools come first, then
                                    // the rest in server order. Example: results A (pinned), B
                                    // (hidden), C give [A, C].
                                    if (persistenceHelper.getHiddenSet().contains(card.getCardObject().getId())) {
                                        continue;
                                    } else if (User.getMySchoolIds().contains(card.getCardObject().getId())) {
                                        myCards.add(card);
                                    }
                                    if (!User.getMySchoolIds().contains(card.getCardObject().getId())) {
                                        discoverCards.add(card);
                                    }
                                }
                                firstCachedHomeCards.clear();
                                firstCachedHomeCards.addAll(myCards);
                                firstCachedHomeCards.addAll(discoverCards);
                                bus.post(new HomeReadyEvent(firstCachedHomeCards, queryBackup.getPageNumber() + " / " + homeCardsPageNumber));
                            } else {
                                bus.post(new HomeReadyEvent(results, queryBackup.getPageNumber() + " / " + homeCardsPageNumber));
                            }

                            queryBackup.markDone();
                        } catch (IOException e) {
                            isFetchingPinnedCards = false;
                            Timber.d(e, "IOException while getting school cards");
                        } catch (JSONException e) {
                            isFetchingPinnedCards = false;
                            Timber.d(e, "JSONException while getting school cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingPinnedCards = false;

                        Timber.d("RemoteException while getting school cards: " + error.getLocalizedMessage());

                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(PINNED_CARDS_ACTION, queryBackup);
                        } else {
                            offerTryAgainRetry(PINNED_CARDS_ACTION, error, queryBackup);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hands out each prefetched page once. The entry is removed as it is returned, and null comes
     * back when the page was never fetched or has already been taken. The nested check takes the
     * same class monitor again, which the holder is allowed to do.
     */
    public List<CardObject> getRefreshCardsForPage(int pageNumberToGet) {
        synchronized (SchooldApiHelper.class) {
            return doesRefreshPageKeyMapContainPage(pageNumberToGet) ? pageMap.remove(pageNumberToGet) : null;
        }
    }

    /**
     * Load scholarships for a refresh request.
     *
     * @param fromCache           Whether to start again from the first page.
     * @param useProgress         Whether or not this request should use the blocking progress spinner
     *                            during execution.
     * @param forceRefreshPageNumber  The page number to restore, or -1 to keep the current one.
     * @param ipedsId             The school this scholarship request is specific to.
     * @param cipCode             The major this scholarship request is specific to.
     */
    public void getScholarshipCards(final boolean fromCache, final boolean useProgress, final int forceRefreshPageNumber, final String ipedsId, final String cipCode) {
        if (fromCache) { // Make a request for the first page.
            noMoreScholarshipCards = false;
            scholarshipCardsPageNumber = 1;
            Timber.b("Setting scholarship cards page number to 1.");
        } else {
            if (!isFetchingScholarshipCards && !noMoreScholarshipCards) {
                scholarshipCardsPageNumber++;
                Timber.b("Setting scholarship cards page number to " + scholarshipCardsPageNumber);
            }
        }

        if (isFetchingScholarshipCards || noMoreScholarshipCards) {
            Timber.c("Short circuiting scholarship cards query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                scholarshipCardsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(GET_SCHOLARSHIPS_ACTION, fromCache, useProgress);
            backup.setPageNumber(scholarshipCardsPageNumber);
            backup.setCipCode(cipCode);
            backup.setIpedsId(ipedsId);
            // When deep link id 9 is pending with this ipedsId as its path, the backup is marked
            // done before the request.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 9) {
                if (deepLinkHelper.getPath().equals(ipedsId)) { // Getting scholarships to open a specific school
                    backup.markDone();
                }
            }
            Timber.b("Getting page " + scholarshipCardsPageNumber + " of scholarship card results.");
            String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("Didn't have a token during scholarship card list endpoint.");
                offerATokenRetry(GET_SCHOLARSHIPS_ACTION, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                // No user scores are added as query parameters. The user is sent in the post body
                // instead.
                Map<String, String> params = defineQueryParamMap(false,
                        false);
                params.put("page", "" + scholarshipCardsPageNumber);
                // "-1", "None" and empty values mean no filter and are left out of the query.
                if (!TextUtils.isEmpty(ipedsId) && !ipedsId.equals("-1") && !ipedsId.equals("None")) {
                    params.put("school", ipedsId);
                }
                if (!TextUtils.isEmpty(cipCode) && !cipCode.equals("-1") && !cipCode.equals("None")) {
                    params.put("major", cipCode);
                }
                // 5 sorts by award and 6 by deadline. Any other value sends no sort.
                if (scholarshipSortingOption == 5) {
                    params.put("sort", "award");
                } else if (scholarshipSortingOption == 6) {
                    params.put("sort", "deadline");
                }

                // defineQueryParamMap always adds "order", so it is removed here to send none.
                params.remove("order");

                isFetchingScholarshipCards = true;
                ScholarshipCardsPostBody postBody = new ScholarshipCardsPostBody(userHelper.getUser());
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getScholarshipCards("android", "0.3.4", authToken, params, postBody, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("SCHOLARSHIP CARDS SUCCESSFUL");
                        ArrayList<ScholarshipCardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            // Parse errors are caught inside the parser, which still returns true.
                            // The cards built before an error are posted as the page.
                            boolean hasContent = parseAndConstructScholarshipCards(results, responseBody, reader);
                            if (!hasContent) {
                                return;
                            }

                            // Only a first-page load replaces the cached scholarship list.
                            if (fromCache) {
                                cacheScholarshipCards(results);
                            }
                            bus.post(new ScholarshipCardsEvent(results, ipedsId, cipCode));
                            backup.markDone();
                        } catch (IOException e) {
                            isFetchingScholarshipCards = false;
                            Timber.d(e, "IOException while getting scholarship cards");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingScholarshipCards = false;

                        Timber.d("RemoteException while getting scholarship cards: " + error.getLocalizedMessage() + ": " + error.getResponse());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GET_SCHOLARSHIPS_ACTION, backup);
                        } else {
                            offerTryAgainRetry(GET_SCHOLARSHIPS_ACTION, error, backup);
                        }
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void getScholarshipDetail(String scholarshipId, boolean showProgress) {
        // One scholarship detail request at a time. A call made while one is running is dropped.
        if (isFetchingScholarshipDetail) {
            Timber.c("Short circuiting get scholarship query.");
        } else {
            final QueryBackup backup = new QueryBackup(GET_SINGLE_SCHOLARSHIP_ACTION, scholarshipId);
            // Deep link id 10 is checked both before the request and again after success, against
            // the stored query.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 10) { // Launch to single scholarship screen
                if (deepLinkHelper.getPath().equals(scholarshipId)) {
                    backup.markDone();
                }
            }
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("We don't have a token in scholarship detail endpoint.");
                offerATokenRetry(GET_SINGLE_SCHOLARSHIP_ACTION, backup);
            } else {
                if (showProgress) {
                    bus.post(new ProgressStartEvent());
                }
                isFetchingScholarshipDetail = true;
                if (scholarshipId == null || scholarshipId.isEmpty()) {
                    return;
                }
                apiClient.getSingleScholarshipInfo("android", "0.3.4", authToken, scholarshipId, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        isFetchingScholarshipDetail = false;
                        Timber.b("SCHOLARSHIP DETAIL SUCCESSFUL");
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String body = reader.readLine() + "\n";
                            JSONObject object = new JSONObject(body);
                            ScholarshipItemCard card = new com.google.gson.Gson().fromJson(object.toString(), ScholarshipItemCard.class);
                            // Cached before the event is posted, so listeners can already read it
                            // through getCachedSingleScholarshipInfo.
                            cacheSingleScholarshipInfo(card);
                            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 10) {
                                if (deepLinkHelper.getPath().equals(backup.getQuery())) {
                                    backup.markDone();
                                }
                            }
                            bus.post(new SingleScholarshipReadyEvent(card));
                        } catch (IOException e) {
                            Timber.d(e, "IOException while getting a scholarship");
                        } catch (JSONException e) {
                            Timber.d(e, "JSONException while getting a scholarship");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isFetchingScholarshipDetail = false;

                        Timber.d("RemoteException while getting a scholarship: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GET_SINGLE_SCHOLARSHIP_ACTION, backup);
                        } else {
                            offerTryAgainRetry(GET_SINGLE_SCHOLARSHIP_ACTION, error, backup);
                        }
                    }
                });
            }
        }
    }

    public int getScholarshipSortingOption() {
        return scholarshipSortingOption;
    }

    public void getShareDataForSchoolLists(final Context context, final String mode, final HashMap params, final String title) {
        String authToken = getApiToken();
        // Does nothing without a token.
        if (!TextUtils.isEmpty(authToken)) {
            apiClient.getShareDataForSchoolLists("android", "0.3.4", authToken, params,
                    new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            Timber.b("Just got share metadata" + jsonObject.toString());
                            JsonObject jsonData = jsonObject.getAsJsonObject("data");
                            String shareMessage = jsonData.get("shareMessage")
                                    .getAsString();
                            String sourceName = jsonData.get("source").getAsString();
                            // The response must hold "data" with "shareMessage" and "source".
                            // String.valueOf on a missing "school" entry gives the text "null".
                            ShareHelper.shareFromAnySurface(context, sourceName, mode, shareMessage, String.valueOf(params.get("school")), title, !User.isUserSignedUp());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Timber.b("Error sharing from curated list: " + error.getLocalizedMessage());
                        }
                    });
        }
    }

    public boolean isFetchingHomeCards() {
        return isFetchingHomeCards;
    }

    public boolean isRefreshPageMapEmpty() {
        synchronized (SchooldApiHelper.class) {
            return pageMap.isEmpty();
        }
    }

    public boolean isSchooldClientNull() {
        return apiClient == null;
    }

    /**
     * Returns null when the asset cannot be opened or read. The bytes are decoded as UTF-8.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("FANSettings.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            Timber.d("error reading from json file! ", e.getLocalizedMessage());
        }
        return json;
    }

    /**
     * Attempts to log the user in to SchooldApi.
     *
     * @param showFullScreenLoader A boolean letting us know whether or not to show the loading
     *                             spinner.
     * @param postBody             The posted body.
     */
    @SuppressWarnings("unchecked")
    public void loginUser(final boolean showFullScreenLoader, final CustomApiUserPostBody postBody) {
        // Mirrors createUser, except that success posts LoginEvent and the deep link labels are
        // the log-in ones.
        if (showFullScreenLoader) {
            bus.post(new ProgressStartEvent());
        }
        apiClient.loginUser("android", "0.3.4", postBody, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                Timber.b("We succeeded in logging the user into schoold api with response: " + jsonObject.toString());
                Gson gson = new Gson();
                CustomApiUserCreationResponse loginResponse = gson.fromJson(jsonObject.getAsJsonObject("data").toString(), CustomApiUserCreationResponse.class);
                if (loginResponse == null) {
                    return;
                }
                User user = new User(loginResponse, postBody.getHashedEmail());
                if (showFullScreenLoader) {
                    bus.post(new ProgressStopEvent());
                }
                userHelper.setUser(user);
                deepLinkHelper.processUserCreationDeepLink(true, "logInStudentFbSuccess");
                bus.post(new LoginEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.d("Error logging user into schoold api: " + error.getLocalizedMessage());
                if (showFullScreenLoader) {
                    bus.post(new ProgressStopEvent());
                }
                deepLinkHelper.processUserCreationDeepLink(false, "logInStudentFbFail");
            }
        });
    }

    /**
     * Reads the rest of the body after the caller's first line. The page title comes from "title",
     * defaults to "Scholarships", and is set on every card. A missing "scholarships" key counts as
     * an empty page. Returns false only for an empty page while a deep link is pending. Every read
     * or parse error is logged, and the method still returns true.
     */
    public boolean parseAndConstructScholarshipCards(ArrayList<ScholarshipCardObject> cardContainer,
                                                     String body, BufferedReader reader) {
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                body += line + "\n";
            }
            JSONObject json = new JSONObject(body);
            String pageTitle = "Scholarships";
            if (json.has("title")) {
                String title = json.getString("title");
                pageTitle = title;
            }
            JSONArray nestedArray = null;
            if (json.has("scholarships")) {
                nestedArray = json.getJSONArray("scholarships");
            }

            if (nestedArray == null || nestedArray.length() == 0) {
                Timber.d("Empty list! Marking as last page.");
                if (deepLinkHelper.hasDeepLink()) {
                    return false;
                }
                noMoreScholarshipCards = true;
                isFetchingScholarshipCards = false;
            } else {
                for (int i = 0; i < nestedArray.length(); ++i) {
                    JSONObject card = nestedArray.getJSONObject(i);
                    ScholarshipItemCard scholarshipCard = new com.google.gson.Gson().fromJson(card
                            .toString(), ScholarshipItemCard.class);
                    // Blank fields are filled in with the helper's context before the card is
                    // wrapped.
                    scholarshipCard.processBlankFields(context);
                    ScholarshipCardObject cardObject = new ScholarshipCardObject();
                    cardObject.attachResult(scholarshipCard);
                    cardObject.setPageTitle(pageTitle);
                    cardContainer.add(cardObject);
                }
            }
        } catch (IOException e) {
            Timber.d("IO exception while reading scholarship cards " + e);
        } catch (JSONException e) {
            Timber.d("JSON Exception while reading scholarship cards " + e);
        } catch (Exception e) {
            Timber.d("Error in reading scholarship cards" + e);
        }
        return true;
    }

    /**
     * Fetches home pages again for a refresh, one request at a time. Each successful response
     * calls this method again until refreshPageNumber reaches pageNumberToGet. The page the user
     * had reached (lastPageNumberReached) is fetched first. After that, pages are counted up from
     * refreshPageNumber, and the reached page is skipped when the count lands on it. Example with
     * lastPageNumberReached 2 and pageNumberToGet 3: the calls ask for page 2, then page 1, then
     * page 3 in the final branch. refreshCards ends up holding pages 2, 1 and 3 in that order, and
     * pageMap gets the keys 2, 1 and 3.
     */
    public void refreshHomeCards(boolean useProgress, final int lastPageNumberReached, final int pageNumberToGet) {
        // A request beyond the last known page is refused only after the home stream has reported
        // its end. Before that, any pageNumberToGet is accepted.
        if (noMoreHomeCards) {
            if (pageNumberToGet > homeCardsPageNumber) {
                throw new IllegalArgumentException("You entered a page number beyond the limits of the home stream api.");
            }
        }

        String authToken = getApiToken();
        if (useProgress) {
            bus.post(new ProgressStartEvent());
        }
        Timber.a("refreshPageNumber: " + refreshPageNumber);
        Map<String, String> params = defineQueryParamMap(false, true);
        // pagesVisitedByRefresh decides the branch. The reached page is requested only on the
        // first pass of a refresh, and every later pass moves refreshPageNumber instead.
        if (!pagesVisitedByRefresh.contains(lastPageNumberReached)) {
            params.put("page", String.valueOf(lastPageNumberReached));
            pagesVisitedByRefresh.add(lastPageNumberReached);
            Timber.a("Getting currentPage: " + lastPageNumberReached);
            // The success callback reads this flag to choose the page key and to decide whether to
            // advance the counter, so it must be set before the request goes out.
            isRefreshingCurrentPage = true;
        } else {
            isRefreshingCurrentPage = false;
            // Jumps over the page already fetched as the current page so it is not requested
            // twice. For example, with a reached page of 2, refreshPageNumber goes from 2 to 3
            // here.
            if (refreshPageNumber == lastPageNumberReached) {
                ++refreshPageNumber;
            }
            params.put("page", "" + refreshPageNumber);
            pagesVisitedByRefresh.add(refreshPageNumber);
            Timber.a("Getting other page: " + refreshPageNumber);
        }

        ArrayList<String> list = new ArrayList<>();
        Set<String> completedActions = prefs.getStringSet("com.fenvalia.student.completionPref");
        if (completedActions != null && !completedActions.isEmpty()) {
            list.addAll(completedActions);
        }

        try {
            if (!list.isEmpty()) {
                params.put("completedActions", Arrays.asList(list).toString().replace("[", "").replace("]", "").replaceAll(" ", ""));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Timber.d("ArrayIndexOutOfBoundsException in completed actions while refreshing home cards", e);
        } catch (Exception e) {
            Timber.d("Issue with completed actions as params while refreshing home cards", e);
        }

        // There are three outcomes. Below the target, the chain continues. Equal to the target,
        // the last page is fetched and the whole set is published. Above the target, the collected
        // state is dropped and no request is made.
        if (refreshPageNumber < pageNumberToGet) {
            isLoadingRefreshCards = true;
            apiClient.getHomeCards("android", "0.3.4", authToken, params, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    Timber.b("HOME SCREEN CARDS SUCCESSFUL RESPONSE: ");
                    ArrayList<CardObject> results = new ArrayList<>();
                    // Worked out when the response arrives, before the finally block below bumps
                    // refreshPageNumber. The stored key is therefore the page that was actually
                    // requested.
                    int fetchedPage = isRefreshingCurrentPage ? lastPageNumberReached : refreshPageNumber;
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                        String responseBody = reader.readLine() + "\n";
                        parseAndConstructHomeCards(results, responseBody, reader, fetchedPage);
                        refreshCards.addAll(results);
                        pageMap.put(fetchedPage, results);
                        Timber.a("Refresh cards length: " + refreshCards.size());
                    } catch (IOException e) {
                        Timber.d(e, "IOException while getting home cards in refresh");
                    } catch (JSONException e) {
                        Timber.d(e, "JSONException while getting home cards in refresh");
                    } finally {
                        // After the current-page pass the counter stays where it was, so the next
                        // pass still starts at the lowest page not yet fetched.
                        if (!isRefreshingCurrentPage) {
                            ++refreshPageNumber;
                        }
                        // This runs from finally, so a parse error on one page still moves on to
                        // the next page. A failed request goes to failure() instead, which ends
                        // the chain and leaves the refresh counters and isLoadingRefreshCards as
                        // they are.
                        refreshHomeCards(false, lastPageNumberReached, pageNumberToGet);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.d("RemoteException while getting home cards: " + error.getLocalizedMessage());
                }
            });
        } else if (refreshPageNumber == pageNumberToGet) { // We are done prefetching, add cards to first page
            apiClient.getHomeCards("android", "0.3.4", authToken, params, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    Timber.b("HOME SCREEN CARDS SUCCESSFUL RESPONSE: ");
                    ArrayList<CardObject> results = new ArrayList<>();
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                        String responseBody = reader.readLine() + "\n";
                        // In this branch refreshPageNumber equals pageNumberToGet, so the last
                        // page is tagged and keyed with the target page.
                        parseAndConstructHomeCards(results, responseBody, reader, refreshPageNumber);
                        refreshCards.addAll(results);
                        pageMap.put(refreshPageNumber, results);
                        Timber.a("Refresh cards length: " + refreshCards.size());

                        // Now that we have our really big list, update that pointer!
                        if (firstCachedHomeCards != null) {
                            // The list is refilled in place rather than reassigned, so anything
                            // holding this list sees the whole refreshed set. When no home list
                            // has been cached, nothing is posted. The event label is the page plus
                            // "R", for example "3R".
                            firstCachedHomeCards.clear();
                            firstCachedHomeCards.addAll(refreshCards);
                            Timber.b("Posting home cards event with: " + firstCachedHomeCards.size());
                            bus.post(new HomeReadyEvent(firstCachedHomeCards, refreshPageNumber + "R"));
                        }
                    } catch (IOException e) {
                        Timber.d(e, "IOException while getting home cards in refresh");
                    } catch (JSONException e) {
                        Timber.d(e, "JSONException while getting home cards in refresh");
                    } finally {
                        // Reset in finally so the next refresh starts at page 1 with an empty
                        // visit list, even when this last page failed to parse.
                        isLoadingRefreshCards = false;
                        refreshPageNumber = 1;
                        refreshCards = new ArrayList<>();
                        pagesVisitedByRefresh = new ArrayList<>();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.d("RemoteException while getting home cards: " + error.getLocalizedMessage());
                }
            });
        } else if (refreshPageNumber > pageNumberToGet) {
            // No request is made here. The reset lets a later call start again from page 1.
            Timber.a("We've overrun!!! Clearing all data.");
            isLoadingRefreshCards = false;
            refreshPageNumber = 1;
            refreshCards = new ArrayList<>();
            pagesVisitedByRefresh = new ArrayList<>();
        }
    }

    public boolean removeRefreshCardPage(int page) {
        synchronized (SchooldApiHelper.class) {
            return pageMap.remove(page) != null;
        }
    }

    public void replaceSchooldClient() {
        apiClient = SchooldApiService.getApi();
    }

    /**
     * Search for a major using a pagination load.
     *
     * @param pattern       The search pattern.
     * @param fromCache     Whether to start again from the first page.
     * @param useProgress   Whether or not to display a loading spinner.
     * @param forceRefreshPageNumber The page number to restore, or -1 to keep the current one.
     */
    @SuppressWarnings("unchecked")
    public void searchForMajors(String pattern, boolean fromCache, boolean useProgress, int forceRefreshPageNumber) {
        // An empty or null pattern returns before any paging state changes.
        if (TextUtils.isEmpty(pattern)) {
            return; // Cannot search for nothing.
        }

        if (fromCache) { // Make a request for the first page.
            noMoreMajorsSearchResults = false;
            majorResultsPageNumber = 1;
            Timber.b("Setting search majors page number to 1.");
        } else {
            if (!isSearchingForMajors && !noMoreMajorsSearchResults) {
                majorResultsPageNumber++;
                Timber.b("Setting major search page number to " + majorResultsPageNumber);
            }
        }
        // lastPattern is updated even when the call short-circuits below.
        lastPattern = pattern;

        if (isSearchingForMajors || noMoreMajorsSearchResults) {
            Timber.c("Short circuiting school search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                majorResultsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(MAJOR_SEARCH_ACTION, fromCache, useProgress);
            backup.setPageNumber(majorResultsPageNumber);
            backup.setQuery(pattern);
            // Deep link id 8 is shared by all three plain text searches, and the path is compared
            // with the pattern.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 8) {
                if (deepLinkHelper.getPath().equals(pattern)) {
                    backup.markDone();
                }
            }
            Timber.b("Getting page " + majorResultsPageNumber + " of major search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("No token in major search endpoint!");
                offerATokenRetry(MAJOR_SEARCH_ACTION, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                // Searches send no user scores and no sort, only "order" "asc" plus page, type and
                // text.
                Map<String, String> params = defineQueryParamMap(false, false);
                params.put("page", "" + majorResultsPageNumber);
                params.put("type", "major");
                params.put("text", pattern);
                isSearchingForMajors = true;
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.search("android", "0.3.4", authToken, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("MAJOR SEARCH SUCCESSFUL: " + response.getStatus());
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            parseAndConstructCards(results, responseBody, reader,
                                    MAJOR_SEARCH_ACTION);

                            bus.post(new SchoolCardsEvent(MAJOR_SEARCH_ACTION, results));
                            backup.markDone();
                        } catch (IOException e) {
                            Timber.d(e, "IOException while searching for major");
                        } catch (JSONException e) {
                            Timber.d(e, "JSONException while searching for major");
                        } finally {
                            // Cleared in finally so a parse error cannot leave searching blocked.
                            // This also clears isLoadingRefreshCards, which is shared with the
                            // home refresh.
                            isSearchingForMajors = false;
                            isLoadingRefreshCards = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isSearchingForMajors = false;

                        Timber.d("RemoteException while searching for major: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(MAJOR_SEARCH_ACTION, backup);
                        } else {
                            offerTryAgainRetry(MAJOR_SEARCH_ACTION, error, backup);
                        }

                        isLoadingRefreshCards = false;
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void searchForOccupations(String pattern, boolean fromCache, boolean useProgress, int forceRefreshPageNumber) {
        if (TextUtils.isEmpty(pattern)) {
            return; // Cannot search for nothing
        }

        if (fromCache) { // Make a request for the first page.
            noMoreOccupationsSearchResults = false;
            occupationResultsPageNumber = 1;
            Timber.b("Setting search occupation page number to 1.");
        } else {
            if (!isSearchingForOccupations && !noMoreOccupationsSearchResults) {
                occupationResultsPageNumber++;
                Timber.b("Setting occupation search page number to " + occupationResultsPageNumber);
            }
        }
        lastPattern = pattern;

        if (isSearchingForOccupations || noMoreOccupationsSearchResults) {
            Timber.c("Short circuiting occupation search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                occupationResultsPageNumber = forceRefreshPageNumber;
            }

            Timber.b("Getting page " + occupationResultsPageNumber + " of occupation search screen results.");
            final QueryBackup backup = new QueryBackup(OCCUPATION_SEARCH_ACTION, fromCache, useProgress);
            backup.setPageNumber(occupationResultsPageNumber);
            backup.setQuery(pattern);
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 8) { // Same deep link id as the other searches
                if (deepLinkHelper.getPath().equals(pattern)) {
                    backup.markDone();
                }
            }
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("No token in occupation search endpoint.");
                offerATokenRetry(OCCUPATION_SEARCH_ACTION, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                Map<String, String> params = defineQueryParamMap(false, false);
                params.put("page", "" + occupationResultsPageNumber);
                params.put("type", "occupation");
                params.put("text", pattern);
                isSearchingForOccupations = true;
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.search("android", "0.3.4", authToken, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("OCCUPATION SEARCH SUCCESSFUL: " + response.getStatus());
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody()
                                    .in()));
                            String responseBody = reader.readLine() + "\n";
                            parseAndConstructCards(results, responseBody, reader,
                                    OCCUPATION_SEARCH_ACTION);

                            bus.post(new SchoolCardsEvent(OCCUPATION_SEARCH_ACTION, results));
                            backup.markDone();
                        } catch (IOException e) {
                            Timber.d(e, "IOException while searching for occupation");
                        } catch (JSONException e) {
                            Timber.d(e, "JSONException while searching for occupation");
                        } finally {
                            // Same reset as the major search: the search flag and the refresh flag
                            // are both cleared whatever the outcome.
                            isSearchingForOccupations = false;
                            isLoadingRefreshCards = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isSearchingForOccupations = false;

                        Timber.d("RemoteException while searching for occupation: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(OCCUPATION_SEARCH_ACTION, backup);
                        } else {
                            offerTryAgainRetry(OCCUPATION_SEARCH_ACTION, error, backup);
                        }

                        isLoadingRefreshCards = false;
                    }
                });
            }
        }
    }

    /**
     * Search for a school using pagination.
     *
     * @param pattern         The school search pattern.
     * @param fromCache       Whether to start again from the first page.
     * @param useProgress     Whether or not to display a loading spinner.
     * @param forceRefreshPageNumber The page number to restore, or -1 to keep the current one.
     */
    @SuppressWarnings("unchecked")
    public void searchForSchools(String pattern, boolean fromCache, boolean useProgress, int forceRefreshPageNumber) {
        if (TextUtils.isEmpty(pattern)) {
            return; // Cannot search for empty string
        }

        if (fromCache) { // Make a request for the first page.
            noMoreSchoolsSearchResults = false;
            schoolResultsPageNumber = 1;
            Timber.b("Setting search schools page number to 1.");
        } else {
            if (!isSearchingForSchools && !noMoreSchoolsSearchResults) {
                schoolResultsPageNumber++;
                Timber.b("Setting school search page number to " + schoolResultsPageNumber);
            }
        }
        this.lastPattern = pattern;

        if (isSearchingForSchools || noMoreSchoolsSearchResults) {
            Timber.c("Short circuiting school search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the page number.");
                schoolResultsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(SCHOOL_SEARCH_ACTION, fromCache, useProgress);
            backup.setPageNumber(schoolResultsPageNumber);
            backup.setQuery(pattern);
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 8) {
                if (deepLinkHelper.getPath().equals(pattern)) {
                    backup.markDone();
                }
            }
            Timber.b("Getting page " + schoolResultsPageNumber + " of school search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("Don't have a token inside school search endpoint.");
                offerATokenRetry(SCHOOL_SEARCH_ACTION, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                Map<String, String> params = defineQueryParamMap(false, false);
                params.put("page", "" + schoolResultsPageNumber);
                params.put("type", "school");
                params.put("text", pattern);
                isSearchingForSchools = true;
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.search("android", "0.3.4", authToken, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("SCHOOL SEARCH SUCCESSFUL: " + response.getStatus());
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            parseAndConstructCards(results, responseBody, reader,
                                    SCHOOL_SEARCH_ACTION);

                            // Only the first page is cached, keyed by the pattern, in the same
                            // cache the school lists use.
                            if (fromCache) {
                                schoolsListsCache.put(pattern, results); // Store because we made a request for the first page
                            }
                            bus.post(new SchoolCardsEvent(SCHOOL_SEARCH_ACTION, results));
                            backup.markDone();
                        } catch (IOException e) {
                            Timber.d(e, "IOException while searching for school");
                        } catch (JSONException e) {
                            Timber.d(e, "JSONException while searching for school");
                        } finally {
                            isSearchingForSchools = false;
                            isLoadingRefreshCards = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isSearchingForSchools = false;

                        Timber.d("RemoteException while searching for school: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(SCHOOL_SEARCH_ACTION, backup);
                        } else {
                            offerTryAgainRetry(SCHOOL_SEARCH_ACTION, error, backup);
                        }

                        isLoadingRefreshCards = false;
                    }
                });
            }
        }
    }

    public void setScholarshipSortingOption(int scholarshipSortingOption) {
        this.scholarshipSortingOption = scholarshipSortingOption;
    }

    /**
     * Set the current sorting option to either relevance, income, cost, admission rate or distance
     *
     * @param sortingOption The actual sorting option to use.
     */
    public void setSortingOption(int sortingOption) {
        currentSortingOption = sortingOption;
    }

    public void shareFromAnyScreen(final Context context, final String mode, final String schoolId, final String schoolName, final String source, final String fallback, boolean useProgress) {
        final String authToken = getApiToken();
        // Without a token nothing happens and no spinner is shown.
        if (authToken != null) {
            if (useProgress) {
                bus.post(new ProgressStartEvent());
            }
            apiClient.getShareMetadata("android", "0.3.4", authToken, mode, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (useProgress) {
                        bus.post(new ProgressStopEvent());
                    }
                    Timber.b("Share meta: " + jsonObject.toString());

                    JsonObject data = jsonObject.getAsJsonObject("data");
                    JsonElement shareMessage = data.get("shareMessage");

                    // fallback must not be null when the message is missing or the request fails.
                    // Its "<school name>" placeholder is replaced with schoolName.
                    String shareText = "";
                    // Without a share message use the fallback text
                    if (shareMessage == null) {
                        shareText = fallback.replace("<school name>", schoolName);
                    } else {
                        shareText = shareMessage.getAsString();
                    }

                    ShareHelper.shareFromAnySurface(context, source, null, shareText, schoolId, schoolName, !User.isUserSignedUp());
                }

                @Override
                public void failure(RetrofitError error) {
                    if (useProgress) {
                        bus.post(new ProgressStopEvent());
                    }
                    Timber.b("Error sharing from curated list: " + error.getLocalizedMessage());
                    // A failed request still shares, using the fallback text.
                    String shareText = fallback.replace("<school name>", schoolName);

                    ShareHelper.shareFromAnySurface(context, source, null, shareText, schoolId, schoolName, !User.isUserSignedUp());
                }
            });
        }
    }

    /**
     * Search for a major using a pagination load.
     *
     * @param pattern The search pattern.
     * @param fromCache     Whether to start again from the first page.
     * @param useProgress   Whether or not to display a loading spinner.
     * @param forceRefreshPageNumber The page number to restore, or -1 to keep the current one.
     */
    @SuppressWarnings("unchecked")
    public void smartSearchForMajors(String pattern, boolean fromCache, boolean useProgress, int forceRefreshPageNumber) {
        if (TextUtils.isEmpty(pattern)) {
            return; // Cannot search for nothing.
        }

        if (fromCache) { // Make a request for the first page.
            noMoreSmartMajorResults = false;
            smartMajorResultsPageNumber = 1;
            Timber.b("Setting smart search occupation page number to 1.");
        } else {
            if (!isSmartSearchingForMajors && !noMoreSmartMajorResults) {
                smartMajorResultsPageNumber++;
                Timber.b("Setting smart occupation search page number to " + smartMajorResultsPageNumber);
            }
        }
        this.lastPattern = pattern;

        if (isSmartSearchingForMajors || noMoreSmartMajorResults) {
            Timber.c("Short circuiting smart major search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the smart major page number.");
                smartMajorResultsPageNumber = forceRefreshPageNumber;
            }

            // Unlike the plain searches, smart searches do not check for a pending deep link.
            final QueryBackup backup = new QueryBackup(GET_SMART_MAJOR_SEARCH_RESULTS, fromCache, useProgress);
            backup.setPageNumber(smartMajorResultsPageNumber);
            backup.setQuery(pattern);
            Timber.b("Getting page " + smartMajorResultsPageNumber + " of major smart search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("No token in smart major search endpoint.");
                offerATokenRetry(GET_SMART_MAJOR_SEARCH_RESULTS, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                Map<String, String> params = defineQueryParamMap(false, false);
                params.put("page", String.valueOf(smartMajorResultsPageNumber));
                params.put("text", pattern);
                params.put("type", "major");
                isSmartSearchingForMajors = true;
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.smartSearch("android", "0.3.4", authToken, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("SMART MAJOR SEARCH SUCCESSFUL: " + response.getStatus());
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            parseAndConstructCards(results, responseBody, reader, GET_SMART_MAJOR_SEARCH_RESULTS);

                            bus.post(new SchoolCardsEvent(GET_SMART_MAJOR_SEARCH_RESULTS, results));
                            backup.markDone();
                        } catch (IOException e) {
                            Timber.d(e, "IOException while smart searching for major");
                        } catch (JSONException e) {
                            Timber.d(e, "JSONException while smart searching for major");
                        } finally {
                            isSmartSearchingForMajors = false;
                            isLoadingRefreshCards = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isSmartSearchingForMajors = false;
                        Timber.d("RemoteException while smart searching for major: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GET_SMART_MAJOR_SEARCH_RESULTS, backup);
                        } else {
                            offerTryAgainRetry(GET_SMART_MAJOR_SEARCH_RESULTS, error, backup);
                        }

                        isLoadingRefreshCards = false;
                    }
                });
            }
        }
    }

    /**
     * Search for an occupation using a pagination load.
     *
     * @param pattern The search pattern.
     * @param fromCache     Whether to start again from the first page.
     * @param useProgress   Whether or not to display a loading spinner.
     * @param forceRefreshPageNumber The page number to restore, or -1 to keep the current one.
     */
    @SuppressWarnings("unchecked")
    public void smartSearchForOccupations(String pattern, boolean fromCache, boolean useProgress, int forceRefreshPageNumber) {
        if (TextUtils.isEmpty(pattern)) {
            return; // Cannot search for nothing.
        }

        if (fromCache) { // Make a request for the first page.
            noMoreSmartOccupationResults = false;
            smartOccupationResultsPageNumber = 1;
            Timber.b("Setting smart search occupation page number to 1.");
        } else {
            if (!isSmartSearchingForOccupations && !noMoreSmartOccupationResults) {
                smartOccupationResultsPageNumber++;
                Timber.b("Setting smart occupation search page number to " + smartOccupationResultsPageNumber);
            }
        }
        this.lastPattern = pattern;

        if (isSmartSearchingForOccupations || noMoreSmartOccupationResults) {
            Timber.c("Short circuiting smart occupation search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.a("Restoring " + forceRefreshPageNumber + " as the smart occupation page number.");
                smartOccupationResultsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(GET_SMART_OCCUPATION_SEARCH_RESULTS, fromCache, useProgress);
            backup.setPageNumber(smartOccupationResultsPageNumber);
            backup.setQuery(pattern);
            Timber.b("Getting page " + smartOccupationResultsPageNumber + " of occupation smart search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.b("No token in smart occupation search endpoint.");
                offerATokenRetry(GET_SMART_OCCUPATION_SEARCH_RESULTS, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                Map<String, String> params = defineQueryParamMap(false, false);
                params.put("page", String.valueOf(smartOccupationResultsPageNumber));
                params.put("text", pattern);
                params.put("type", "occupation");
                isSmartSearchingForOccupations = true;
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.smartSearch("android", "0.3.4", authToken, params, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Timber.b("SMART OCCUPATION SEARCH SUCCESSFUL: " + response.getStatus());
                        ArrayList<CardObject> results = new ArrayList<>();
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            String responseBody = reader.readLine() + "\n";
                            parseAndConstructCards(results, responseBody, reader,
                                    GET_SMART_OCCUPATION_SEARCH_RESULTS);

                            bus.post(new SchoolCardsEvent(GET_SMART_OCCUPATION_SEARCH_RESULTS, results));
                            backup.markDone();
                        } catch (IOException e) {
                            Timber.d(e, "IOException while smart searching for occupation");
                        } catch (JSONException e) {
                            Timber.d(e, "JSONException while smart searching for occupation");
                        } finally {
                            isSmartSearchingForOccupations = false;
                            isLoadingRefreshCards = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isSmartSearchingForOccupations = false;
                        Timber.d("RemoteException while smart searching for occupation: " + error.getLocalizedMessage());
                        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                            offerATokenRetry(GET_SMART_OCCUPATION_SEARCH_RESULTS, backup);
                        } else {
                            offerTryAgainRetry(GET_SMART_OCCUPATION_SEARCH_RESULTS, error, backup);
                        }

                        isLoadingRefreshCards = false;
                    }
                });
            }
        }
    }

    /**
     * Saves the schools waiting to be pinned if there are any; otherwise deletes the schools
     * waiting to be unpinned.
     */
    public void updatePinnedScools() {
        // Saving wins. When both kinds are pending, only the save is sent in this call, and the
        // deletions wait for a later call.
        Collection<FavoriteSchoolHolder> schoolsToSave = User.getMySchoolsToSave().values();
        Collection<?> schoolsToDelete = User.getMySchoolsToRemove().values();
        if (schoolsToSave.size() > 0) { // We had at least one school to add
            savePinnedSchools();
        } else if (schoolsToDelete.size() > 0) { // We had at least one to delete
            deletePinnedSchools();
        }
    }

    /**
     * Update a field of the user on the server.
     *
     * @param postValues The params to put in the query.
     * @param id The name of the field that is updated.
     * @param updatedLimit The values to put in the updated user object.
     */
    @SuppressWarnings("unchecked")
    public void updateUserField(HashMap<String, Object> postValues, final String id, final HashMap updatedLimit) {
        // The local user changes only after the server accepts the update, and only for the three
        // ids below. Needs a non-null user for the session token.
        apiClient.updateUserField("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), postValues, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        Timber.b("We successfully updated the user to new value: " + jsonObject.toString() + " with " + response.getStatus());

                        if (id.equals("iosWatchlistSchoolLimit")) {
                            User.updateUser("iosWatchlistSchoolLimit", updatedLimit.get("iosWatchlistSchoolLimit"));
                        } else if (id.equals("hiddenSuggested")) {
                            // The "hiddenSuggested" field is stored on the user under
                            // "hiddenSuggestedSchools".
                            User.updateUser("hiddenSuggestedSchools", updatedLimit.get("hiddenSuggested"));
                        } else if (id.equals("mySchoolIds")) {
                            User.updateUser("mySchoolIds", updatedLimit.get("mySchoolIds"));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Timber.d("RemoteException - failed to update user field: " + error.getLocalizedMessage() + " with " + (error.getResponse() != null ? error.getResponse().getStatus() : -1));
                    }
                });
    }
}
