/*
 * Turns UI requests for paged card lists, searches, single schools, scholarships, pinned schools,
 * sharing and account actions into Retrofit calls against the Schoold API, and posts progress,
 * loader and broken-API events on an EventBus. Each paged list keeps its own page counter,
 * in-flight flag and no-more-results flag. A call with fromCache true resets its list to page 1;
 * otherwise it advances one page, unless a request is in flight or the last page was reached.
 * Before each request a QueryBackup records the call, and when no API token is held it goes into a
 * retry map keyed by action code while a new token is requested. initiateBackedUpQuery replays
 * such a backup from its saved page. Response bodies are parsed with org.json and Gson into card
 * lists, and an empty card array marks that list's last page.
 */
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
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.FacebookAdsReadyEvent;
import com.fenvalia.student.events.ListLoaderShowEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.ProgressStartEvent;
import com.fenvalia.student.events.ProgressStopEvent;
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
     * Action codes double as keys in tokenRetryList and tryAgainList and as the retry-cleanup code
     * of the callbacks, so each must stay unique. The numbers are not in declaration order.
     */
    private static final int OCCUPATION_ACTION = 4;
    /**
     * getHomeCards stores this key in tokenRetryList itself instead of calling offerATokenRetry,
     * so the home stream skips the replace-and-reauthorize and retryBackup steps the other actions
     * get.
     */
    private static final int HOME_SCREEN_ACTION = 5;
    private static final int GET_A_SCHOOL_ACTION = 6;
    private static final int SCHOOL_SEARCH_ACTION = 7;
    /**
     * parseAndConstructCards marks the pinned list finished on this code. initiateBackedUpQuery
     * has no branch for it, so a pinned backup is not replayed there.
     */
    private static final int PINNED_CARDS_ACTION = 8;
    private static final int GET_SCHOLARSHIPS_ACTION = 11;
    private static final int GET_SINGLE_SCHOLARSHIP_ACTION = 12;
    private static final int MAJOR_SEARCH_ACTION = 9;
    private static final int OCCUPATION_SEARCH_ACTION = 10;
    private static final int GET_STATE_SCHOOLS_ACTION = 13;
    /**
     * The two smart-search codes differ from the plain search codes in their endpoint
     * (smartSearch), and the methods that use them make no deep-link check.
     */
    private static final int GET_SMART_MAJOR_SEARCH_RESULTS = 14;
    private static final int GET_SMART_OCCUPATION_SEARCH_RESULTS = 15;
    private static final int GET_COUNTRY_ACTION = 16;
    /**
     * Reused for every request that sends post-login data: defineQueryParamMap(..., true) reads
     * test scores from its user, and getHomeCards and refreshHomeCards read completed actions from
     * it.
     */
    private final PreferencesHelper prefs;
    DeepLinkHelper deepLinkHelper;
    final LruCache<String, List<CardObject>> schoolsListsCache;
    SchooldApi apiClient;
    EventBus bus;
    private final PersistenceHelper persistenceHelper;
    /**
     * Each search method overwrites this with the latest non-empty pattern, even when that search
     * then short-circuits, so it holds the last pattern asked for, not the last one sent.
     */
    private String lastPattern = "#(&#(&#(%*(#*%)@()*(#@)($*)#@($(*&@@#(*&";
    /**
     * Holds at most one backup per action code, the request that failed for lack of a token;
     * insertion order is kept. Read and written only while tokenRetryLock is held.
     */
    LinkedHashMap<Integer, QueryBackup> tokenRetryList = new LinkedHashMap<>();
    Object tokenRetryLock = new Object();
    /**
     * Like tokenRetryList, but for requests that failed after being sent; guarded by tryAgainLock.
     * handleRetryCleanup empties the entry for an action from both maps.
     */
    LinkedHashMap<Integer, QueryBackup> tryAgainList = new LinkedHashMap<>();
    Object tryAgainLock = new Object();
    private AnalyticsManager analytics;
    /**
     * The backup that has already caused one plain BrokenApiEvent. If the same backup fails again,
     * the retry methods post BrokenApiEvent((byte) 0) and clear the entries instead of posting
     * another plain event.
     */
    private QueryBackup retryBackup;
    final Context context;
    /**
     * Picks the sort sent by defineQueryParamMap: 0 relevance, 1 income, 2 cost, 3 admission, 4
     * distance; any other value falls back to relevance.
     */
    private int currentSortingOption = 0;
    /**
     * 5 sends sort=award and 6 sends sort=deadline in getScholarshipCards; any other value sends
     * no sort at all.
     */
    private int scholarshipSortingOption = 5;
    MockLocationHelper mockLocationHelper;
    boolean isAuthorizing = false;
    boolean isFetchingHomeCards = false;
    private boolean noMoreHomeCards = false;
    /**
     * All page counters start at -1, meaning no page fetched yet. A fromCache call sets the
     * counter to 1 before any increment can happen.
     */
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
    /**
     * Title for the current school list. setScreenTitle sets it from the caller, and
     * parseAndConstructCards overwrites it when the response carries a "title".
     */
    String schoolsListTitle;
    private boolean noMorePinnedSchoolCards = false;
    private int pinnedCardsPageNumber = -1;
    boolean isFetchingPinnedCards = false;
    private boolean noMoreScholarshipCards = false;
    private int scholarshipCardsPageNumber = -1;
    boolean isFetchingScholarshipCards = false;
    boolean isFetchingScholarshipDetail = false;
    /**
     * The next home-stream page refreshHomeCards will fetch once the current page is refreshed. It
     * starts at 1 and resets to 1 when the refresh overruns pageNumberToGet.
     */
    int refreshPageNumber = 1;
    List<CardObject> refreshCards = new ArrayList<>();
    /**
     * Pages refreshHomeCards has already requested in this refresh pass. The first call for a
     * given last page fetches that page; later calls move on to refreshPageNumber.
     */
    ArrayList<Integer> pagesVisitedByRefresh = new ArrayList<>();
    boolean isLoadingRefreshCards = false;
    /**
     * Home-stream pages gathered during refresh, keyed by page number. Every accessor shown here
     * locks on SchooldApiHelper.class, so that lock is shared by all instances.
     */
    ConcurrentHashMap<Integer, List<CardObject>> pageMap = new ConcurrentHashMap<>();
    boolean isRefreshingCurrentPage = false;
    private boolean noMoreCountryCards = false;
    private int countryCardsPageNumber = -1;
    boolean isFetchingCountryCards = false;
    final UserHelper userHelper;

    /**
     * Fetches the Retrofit client once from SchooldApiService; replaceSchooldClient must be called
     * to pick up a new one. The schoolsCache argument is not kept by the constructor.
     */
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
     * Builds the query map shared by the list and search calls. usePostLoginData adds the user's
     * test scores, and useSort adds sort, order and, for distance sorting, the coordinates. With
     * both flags false the map holds only order=asc.
     */
    private Map<String, String> defineQueryParamMap(boolean useSort, boolean usePostLoginData) {
        Map<String, String> params = new HashMap<>();
        // order starts as asc and only the sort cases below overwrite it to desc, so cost sorting
        // and distance sorting go out ascending.
        params.put("order", "asc");
        if (usePostLoginData) {
            // Assumes a logged-in user exists; the user is dereferenced without a null check
            // whenever post-login data is asked for.
            User user = userHelper.getUser();
            if (user.getGpaTestScore() != null) {
                params.put("gpa", user.getGpaTestScore());
            }

            if (user.getACTScore() != null) {
                // Array scores are flattened to a bare comma list: Arrays.toString of {28, 31}
                // gives "[28, 31]", and removing brackets and spaces leaves "28,31". SAT and GRE
                // below use the same steps.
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
            // A worked case: currentSortingOption 2 sends sort=cost and keeps order=asc, giving
            // cheapest first. Option 1 sends sort=income with order=desc.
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
                    // A set mock location takes precedence over the real one. If it is set but
                    // getLocation returns null, no coordinates are sent and the device location is
                    // not consulted.
                    if (mockLocationHelper.isLocationSet()) {
                        Location loc = mockLocationHelper.getLocation();
                        if (loc != null) {
                            Timber.d("Using mock location " + loc.getLatitude() + "," + loc.getLongitude());
                            params.put("lat", String.valueOf(loc.getLatitude()));
                            params.put("lon", String.valueOf(loc.getLongitude()));
                        }
                    } else {
                        // Without a mock location, the static user location is used when known;
                        // otherwise distance sorting goes out with no lat/lon.
                        if (User.getUserLocation() != null) {
                            params.put("lat", "" + User.getUserLocation().getLatitude());
                            params.put("lon", "" + User.getUserLocation().getLongitude());
                        }
                    }
                    break;
                default:
                    params.put("sort", "relevance");
                    params.put("order", "desc");
                    break;
            }
        }

        return params;
    }

    /**
     * Sends a single delete for every school queued in User.getMySchoolsToRemove, joining their
     * integer keys into one comma-separated "ids" value. The response is handled by
     * SchooldApiHelper$28.
     */
    final void deletePinnedSchools() {
        Collection<?> unpinIds = User.getMySchoolsToRemove().values();
        Map<String, Object> params = new HashMap<>();
        String finalString = "";
        // The empty check has to run before the substring below: trimming the trailing comma of an
        // empty string would throw.
        if (unpinIds.size() <= 0) {
            return;
        }
        Set<Integer> unpinKeys = User.getMySchoolsToRemove().keySet();
        // Keys 12 and 34 build "12,34,", and the substring drops the last character to send
        // "12,34". Order follows the map's key set.
        for (Integer unpinId : unpinKeys) {
            finalString += unpinId + ",";
        }
        params.put("ids", finalString.substring(0, finalString.length() - 1));
        apiClient.deletePinnedSchools("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), params, new SchooldApiHelper$28());
    }

    /**
     * Returns whatever token userHelper holds. Every request method treats null as a reason to
     * back up its query and reauthorize instead of sending it.
     */
    private String getApiToken() {
        if (userHelper.getApiToken() == null) {
            return null;
        } else {
            return userHelper.getApiToken();
        }
    }

    /**
     * Reports a home-stream load failure with the page number in use at the time, the HTTP status
     * and the error message.
     */
    final void handleHomeScreenLoadFailAnalytics(RetrofitError error) {
        HashMap<String, String> errorHandling = new HashMap<>();
        errorHandling.put("pageNumber", String.valueOf(homeCardsPageNumber));
        // A RetrofitError without a response, such as a network failure, gets errorCode "-1" so
        // that case can be told apart from real HTTP statuses.
        if (error != null && error.getResponse() != null) {
            errorHandling.put("errorCode", String.valueOf(error.getResponse().getStatus()));
        } else {
            errorHandling.put("errorCode", "-1");
        }
        errorHandling.put("errorMessage", error.getLocalizedMessage());
        analytics.trackEventWithAttributes("homeScreenLoadFail", errorHandling);
    }

    /**
     * Removes the backups stored for one action code from both retry maps. If either removed
     * backup is the one stored in retryBackup, that is cleared as well, so the next failure of the
     * same query starts the escalation over.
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

        // Calls from offerATokenRetry already hold tokenRetryLock, and calls from
        // offerTryAgainRetry already hold tryAgainLock; Java monitors are reentrant, so the thread
        // can take the same lock again here.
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
        Twitter.getApiClient().getAccountService().verifyCredentials(true, false,
                new SchooldApiHelper$32(this));
    }

    /**
     * Load a list of the specific type.
     *
     * @param queryBackup   The QueryBackup object that contains the information.
     */
    final void initiateBackedUpQuery(QueryBackup queryBackup) {
        // A null backup is ignored. Each case re-invokes the original method with the saved
        // arguments, passing the saved page number as forceRefreshPageNumber.
        if (queryBackup != null) {
            Timber.d("Initiating a backed up query!!!!");
            // Replay example: a csa backup saved with page 3 and fromCache false re-enters
            // getListOfSchoolCardsForCsaId. The counter may advance to 4, then the forced page
            // restores 3, so page 3 is what gets requested.
            switch (queryBackup.getQueryType()) {
                case GEOLOCATION_ACTION:
                    String title = queryBackup.getExtra();
                    Timber.d("Recursively calling getListOfSchoolCardsForGeoPoint");
                    getListOfSchoolCardsForGeoPoint(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getLocation(), title, queryBackup.getPageNumber());
                    break;
                case CSA_ID_ACTION:
                    String extra = queryBackup.getExtra();
                    Timber.d("Recursively calling getListOfSchoolCardsForCsaId");
                    getListOfSchoolCardsForCsaId(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), extra, queryBackup.getPageNumber());
                    break;
                case CURATED_CARD_ACTION:
                    String label = queryBackup.getExtra();
                    Timber.d("Recursively calling getListOfSchoolsForCuratedCard");
                    getListOfSchoolsForCuratedCard(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), label, queryBackup.getPageNumber());
                    break;
                case MAJOR_CIP_CODE_ACTION:
                    Timber.d("Recursively calling getListOfSchoolsForMajorCipCode");
                    getListOfSchoolsForMajorCipCode(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
                case OCCUPATION_ACTION:
                    Timber.d("Recursively calling getSchoolsByGeoPoint");
                    getListOfSchoolsWithOccupationCode(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getQuery(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
                case HOME_SCREEN_ACTION:
                    Timber.d("Recursively calling getHomeCards");
                    getHomeCards(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_A_SCHOOL_ACTION:
                    Timber.d("Recursively calling getASchool!");
                    // Single-item replays pass false for the progress flag, so a retried school or
                    // scholarship load shows no full-screen spinner even if the first attempt did.
                    getASchool(queryBackup.getQuery(), false);
                    break;
                case SCHOOL_SEARCH_ACTION:
                    Timber.d("Recursively calling schoolSearch");
                    searchForSchools(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case MAJOR_SEARCH_ACTION:
                    Timber.d("Recursively calling majorSearch");
                    searchForMajors(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case OCCUPATION_SEARCH_ACTION:
                    Timber.d("Recursively calling occupationSearch");
                    searchForOccupations(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_SCHOLARSHIPS_ACTION:
                    Timber.d("Recursively calling getScholarshipCards!");
                    getScholarshipCards(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber(), queryBackup.getIpedsId(), queryBackup.getCipCode());
                    break;
                case GET_SINGLE_SCHOLARSHIP_ACTION:
                    Timber.d("Recursively calling getScholarshipDetail!");
                    getScholarshipDetail(queryBackup.getQuery(), false);
                    break;
                case GET_STATE_SCHOOLS_ACTION:
                    Timber.d("Recursively calling getListOfSchoolCardsForState");
                    getListOfSchoolCardsForState(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getState(), queryBackup.getCountry(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
                case GET_SMART_MAJOR_SEARCH_RESULTS:
                    Timber.d("Recursively calling smartSearchForMajors");
                    smartSearchForMajors(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_SMART_OCCUPATION_SEARCH_RESULTS:
                    Timber.d("Recursively calling smartSearchForOccupations");
                    smartSearchForOccupations(queryBackup.getQuery(), queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getPageNumber());
                    break;
                case GET_COUNTRY_ACTION:
                    Timber.d("Recursively calling getListOfSchoolCardsForCountry");
                    getListOfSchoolCardsForCountry(queryBackup.isFromCache(), queryBackup.isForceRefresh(), queryBackup.getCountry(), queryBackup.getExtra(), queryBackup.getPageNumber());
                    break;
            }
        }
    }

    /**
     * Issue a Facebook Graph API request to get user info
     */
    final void makeMeRequest() {
        // Asks the Facebook Graph API about the user of the current access token; the answer goes
        // asynchronously to SchooldApiHelper$31 with this helper.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new SchooldApiHelper$31(this));
        Bundle parameters = new Bundle();
        // The Graph API returns only the fields named in this comma-separated list.
        parameters.putString("fields", "id,name,link,gender,email,birthday,first_name,last_name,location,locale,timezone,favorite_athletes,favorite_teams,languages,quotes,bio,relationship_status,significant_other,verified,updated_time");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Escalates token failures for one action. The first failure stores the backup and
     * reauthorizes. A different backup for the same action replaces the stored one and
     * reauthorizes. When the same backup fails a second time, a plain BrokenApiEvent is posted and
     * retryBackup remembers it. On a third failure, both maps are cleaned and
     * BrokenApiEvent((byte) 0) is posted.
     */
    private void offerATokenRetry(int action, QueryBackup queryBackup) {
        synchronized (tokenRetryLock) {
            if (!tokenRetryList.containsKey(action)) {
                tokenRetryList.put(action, queryBackup);
                authorizeUserWithSchooldApi();
            } else {
                QueryBackup backup = tokenRetryList.get(action);
                if (backup != null) {
                    // Equality is decided by QueryBackup.equals. A new page or a new query for the
                    // same action counts as a fresh request rather than a repeat failure.
                    if (!backup.equals(queryBackup)) { // Not the same even though types kept in token map are the same
                        Timber.v("token backup is not the same, replacing!");
                        tokenRetryList.put(action, queryBackup);
                        authorizeUserWithSchooldApi();
                    } else {
                        Timber.d("We've failed twice in a row! Display broken api ui.");
                        // This branch holds tokenRetryLock while handleRetryCleanup takes both
                        // locks, so the cleanup and the event happen while no other token retry
                        // can change the map.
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

    /**
     * Something went wrong loading more cards. Maybe it was a network problem?
     * Try again?
     */
    final void offerTryAgainRetry(int action, RetrofitError error, QueryBackup queryBackup) {
        // Follows the same escalation as offerATokenRetry on tryAgainList. A repeated failure that
        // is a network error posts NetworkChangeEvent(false) instead, and leaves retryBackup and
        // the stored entry untouched.
        synchronized (tryAgainLock) {
            if (!tryAgainList.containsKey(action)) {
                tryAgainList.put(action, queryBackup);
                authorizeUserWithSchooldApi();
            } else {
                QueryBackup backup = tryAgainList.get(action);
                if (backup != null) {
                    if (!backup.equals(queryBackup)) {
                        Timber.v("try again backup is not the same, replacing!");
                        tryAgainList.put(action, queryBackup);
                        authorizeUserWithSchooldApi();
                    } else {
                        // Assumes error is non-null once a matching backup is already stored; the
                        // first two branches never read it.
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
     * Appends whatever is left in reader to responseBody, one line plus "\n" at a time, then
     * parses the whole text as one JSON object. It returns false only when the "cards" array is
     * empty and a deep link is pending; it returns true otherwise, including for an empty list
     * that was marked as the last page.
     */
    final boolean parseAndConstructCards(ArrayList<CardObject> listContainer, String responseBody, BufferedReader reader, int actionType) throws IOException, JSONException {
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            responseBody += line + "\n";
        }
        JSONObject json = new JSONObject(responseBody);
        // A response title overrides the title setScreenTitle chose before the request, so it is
        // the one the screen shows.
        if (json.has("title")) {
            String title = json.getString("title");
            schoolsListTitle = title;
            Timber.v("Response has title: " + title);
        } else {
            Timber.d("Response didn't have title?");
        }
        // org.json's getJSONArray throws JSONException when "cards" is missing, so a response
        // without that key fails the parse instead of reaching the empty-list branch.
        JSONArray nestedArray = json.getJSONArray("cards");

        if (nestedArray == null || nestedArray.length() == 0) {
            Timber.d("Empty list! Marking as last page.");
            // With a deep link pending, an empty page leaves the fetching and no-more flags as
            // they were, and the false result tells the caller the link target returned nothing.
            if (deepLinkHelper.hasDeepLink()) {
                return false;
            }
            // Only the list actions named here get their last-page state set; search and other
            // action codes fall through with their flags unchanged.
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
            SchoolCard schoolCard = new Gson().fromJson(card.toString(), SchoolCard.class);
            CardObject cardObject = new CardObject();
            // Every school card is attached with type 0, unlike the home cards, whose type comes
            // from their "cardType" string.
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
        // Same read-then-parse steps as parseAndConstructCards, for home-stream cards: no title is
        // read, an empty array marks the home stream finished, and each card is tagged with
        // homeCardsPageNumber.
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
                // Maps the server card type to the integer passed to attachResult: curated 6,
                // occupation 9, location 17, major 1, action 7, school 8. Unknown strings get -1
                // and are still added to the list.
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
                        Timber.d("Not a known card type");
                        cardType = -1;
                        break;
                }

                final CardObject cardObj = new CardObject();
                // The page tag lets refresh logic know which page a card came from. This overload
                // uses the live counter, so it must be called before any other request changes
                // homeCardsPageNumber.
                cardObj.setPageNumber(homeCardsPageNumber);
                cardObj.attachResult(homeCard, cardType);
                cardContainer.add(cardObj);
            }
        }
    }

    /**
     * Identical to the overload above except that cards are tagged with the given page number
     * instead of homeCardsPageNumber, which suits pages fetched outside the normal forward paging.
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
                        Timber.d("Not a known card type");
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
     * Sends every queued school from User.getMySchoolsToSave in one PinnedSchoolsBody, with the
     * user's session token; SchooldApiHelper$27 handles the answer. Nothing is sent when the queue
     * is empty.
     */
    private void savePinnedSchools() {
        Collection<FavoriteSchoolHolder> pinnedSchools = User.getMySchoolsToSave().values();
        if (pinnedSchools.size() <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("schools", pinnedSchools);
        apiClient.savePinnedSchools("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), new PinnedSchoolsBody(pinnedSchools), new SchooldApiHelper$27(this));
    }

    /**
     * A null title becomes "Schools", so schoolsListTitle is non-null once any list request has
     * got this far.
     */
    private void setScreenTitle(String title) {
        if (title != null) {
            schoolsListTitle = title;
        } else {
            schoolsListTitle = "Schools";
        }
    }

    /**
     * Requests a new API token with the stored user's id and session token; SchooldApiHelper$22
     * handles the reply. Both retry paths call this, and with no user it does nothing, leaving the
     * backed-up query waiting.
     */
    public void authorizeUserWithSchooldApi() {
        if (userHelper != null && userHelper.getUser() != null) {
            Timber.d("We are requesting a new auth token!");
            User user = userHelper.getUser();
            apiClient.getAuthToken(new AuthRequestBody(user.getId(), user.getSessionToken()),
                    new SchooldApiHelper$22(this));
        }
    }

    /**
     * Stores the list reference as given; getFirstCachedScholarshipCards returns the same object.
     */
    public void cacheScholarshipCards(ArrayList<ScholarshipCardObject> cards) {
        this.firstCachedScholarshipCards = cards;
    }

    public void cacheSingleScholarshipInfo(ScholarshipItemCard cards) {
        this.cachedSingleScholarshipInfo = cards;
    }

    /**
     * Optionally starts the full-screen progress indicator, then creates the account. The post
     * body and the loader flag go to SchooldApiHelper$24 with the request.
     */
    public void createUser(final boolean showFullScreenLoader, final CustomApiUserPostBody postBody) {
        if (showFullScreenLoader) {
            bus.post(new ProgressStartEvent());
        }

        apiClient.createNewUser("android", "0.3.4", postBody, new SchooldApiHelper$24(this, postBody, showFullScreenLoader));
    }

    /**
     * These flags are cleared by a fromCache search call and set when a page comes back empty, so
     * they are false before any search has run.
     */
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
     * Reads the page map under the class-wide lock so the answer is consistent with the remove in
     * getRefreshCardsForPage.
     */
    public boolean doesRefreshPageKeyMapContainPage(int pageNumberToGet) {
        synchronized (SchooldApiHelper.class) {
            return pageMap.containsKey(pageNumberToGet);
        }
    }

    /**
     * Sends an empty parameter map; the API token and session token identify whose pinned schools
     * come back to SchooldApiHelper$26.
     */
    public void fetchUserPinnedSchools() {
        HashMap<String, String> params = new HashMap<>();
        apiClient.getPinnedSchools("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), params, new SchooldApiHelper$26(this));
    }

    /**
     * Load the information for a school with the given Id.
     *
     * @param id                  The id of the school to load.
     * @param fromNotification    Whether or not to show the progress spinner.
     */
    @SuppressWarnings("unchecked")
    public void getASchool(String id, boolean fromNotification) {
        // A second request while one school load is in flight is dropped rather than queued.
        // isFetchingSchool is set just before the call.
        if (isFetchingSchool) {
            Timber.i("Short circuiting get school query.");
        } else {
            if (fromNotification) {
                bus.post(new ProgressStartEvent());
            }
            final QueryBackup queryBackup = new QueryBackup(GET_A_SCHOOL_ACTION, id);
            // Deep-link id 0 is the school link. When it points at this id the backup is marked
            // done, and the rest of the handling is left to the backup.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 0) {
                if (deepLinkHelper.getPath().equals(id)) {
                    queryBackup.markDone();
                }
            }
            final String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(GET_A_SCHOOL_ACTION, queryBackup);
            } else {
                // School detail sends the user's test scores but no sort or page, since it returns
                // one object.
                Map<String, String> params = defineQueryParamMap(false, true);
                isFetchingSchool = true;
                apiClient.getSchoolObject("android", "0.3.4", authToken, id, params, new SchooldApiHelper$8(this, id, queryBackup));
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
     * Loads FANSettings.json from the app assets and posts FacebookAdsReadyEvent when its
     * "FANSettings" object parses. A missing file, an empty string or malformed JSON is only
     * logged.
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
     * The answer is handled by SchooldApiHelper$23.
     */
    public void getHealth() {
        apiClient.getHealth(new SchooldApiHelper$23(this));
    }

    /**
     * Loads the next home-stream page, or page 1 when fromCache is true. forceRefreshPageNumber
     * other than -1 replaces the computed page, which is how initiateBackedUpQuery replays a saved
     * page.
     */
    public void getHomeCards(boolean fromCache, boolean useProgress, final int forceRefreshPageNumber) {
        // Example: after page 2 has loaded and no request is in flight, fromCache false moves the
        // counter to 3. A call made while page 3 is still loading leaves it at 3 and
        // short-circuits below.
        if (fromCache) { // Make a request for the first page.
            noMoreHomeCards = false;
            homeCardsPageNumber = 1;
            Timber.d("Setting Home Cards page number to 1.");
        } else {
            if (!isFetchingHomeCards && !noMoreHomeCards) {
                homeCardsPageNumber++;
                Timber.d("Setting home page number to " + homeCardsPageNumber);
            }
        }

        // fromCache still resets the counter to 1 even when a fetch is already in flight, but this
        // guard then drops the request.
        if (isFetchingHomeCards || noMoreHomeCards) {
            Timber.i("Short circuiting home card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                homeCardsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup queryBackup = new QueryBackup(HOME_SCREEN_ACTION, fromCache, useProgress);
            queryBackup.setPageNumber(homeCardsPageNumber);
            Timber.d("Getting page " + homeCardsPageNumber + " of home screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("Backing up query and reauth!");
                // Unlike offerATokenRetry, any later token failure for the home stream posts
                // BrokenApiEvent while an entry is stored, whether or not the query is the same,
                // and does not reauthorize again.
                synchronized (tokenRetryLock) {
                    if (!tokenRetryList.containsKey(HOME_SCREEN_ACTION)) {
                        Timber.d("queryBackup is null!!!!!");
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

                // Home cards use post-login data but no sort; the server decides the order.
                Map<String, String> params = defineQueryParamMap(false, true);
                params.put("page", "" + homeCardsPageNumber);

                ArrayList<String> list = new ArrayList<>();
                Set<String> completedActions = prefs.getStringSet("com.fenvalia.student.completionPref");
                if (completedActions != null && !completedActions.isEmpty()) {
                    list.addAll(completedActions);
                }

                try {
                    if (!list.isEmpty()) {
                        // Arrays.asList(list) wraps the whole list as one element, so toString
                        // gives "[[a, b]]"; stripping brackets and spaces sends "a,b".
                        params.put("completedActions", Arrays.asList(list).toString().replace("[", "").replace("]", "").replaceAll(" ", ""));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Timber.d("ArrayIndexOutOfBoundsException in completed actions while getting home cards", e);
                } catch (Exception e) {
                    Timber.d("Issue with completed actions as param while getting home cards", e);
                }

                isFetchingHomeCards = true;
                // Paging past the first page shows the list's bottom loader; a first-page load
                // relies on the progress event above instead.
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getHomeCards("android", "0.3.4", authToken, params, new SchooldApiHelper$11(this, fromCache, queryBackup));
            }
        }
    }

    public int getHomeCardsPageNumber() {
        return homeCardsPageNumber;
    }

    /**
     * ConcurrentHashMap.keySet returns a live view, so the lock guards only fetching the view.
     * Later puts and removes show through the returned set.
     */
    public Set<Integer> getKeySetOfRefreshPageMap() {
        synchronized (SchooldApiHelper.class) {
            return pageMap.keySet();
        }
    }

    /**
     * Pages school cards for a country. Its backup stores the country both as country and as
     * query, with the title as extra, so a replay has all it needs.
     */
    public void getListOfSchoolCardsForCountry(final boolean fromCache, final boolean useProgress, String country, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreCountryCards = false;
            countryCardsPageNumber = 1;
            Timber.d("Setting Country Cards page number to 1.");
        } else {
            if (!isFetchingCountryCards && !noMoreCountryCards) {
                countryCardsPageNumber++;
                Timber.d("Setting Country page number to " + countryCardsPageNumber);
            }
        }

        if (isFetchingCountryCards || noMoreCountryCards) {
            Timber.i("Short circuiting country card query");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.d("Restoring " + forceRefreshPageNumber + " as the page number");
                countryCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            final QueryBackup queryBackup = new QueryBackup(GET_COUNTRY_ACTION, fromCache, useProgress);
            queryBackup.setCountry(country);
            queryBackup.setQuery(country);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(countryCardsPageNumber);
            Timber.d("Getting page " + countryCardsPageNumber + " country list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(GET_COUNTRY_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + countryCardsPageNumber);

                isFetchingCountryCards = true;
                // The blocking progress indicator is shown only for a first-page load, even if
                // useProgress is set on a later page.
                if (useProgress && fromCache) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getSchoolCardsByCountry("android", "0.3.4", authToken, params, country, new SchooldApiHelper$3(this, fromCache, country, queryBackup));
            }
        }
    }

    /**
     * Pages school cards for a CSA region id. The id and title are saved in the backup so a token
     * retry can repeat the same region and page.
     */
    public void getListOfSchoolCardsForCsaId(boolean fromCache, boolean useProgress, String csaId, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreCsaCards = false;
            csaCardsPageNumber = 1;
            Timber.d("Setting Csa Cards Page Number to 1.");
        } else {
            if (!isFetchingCsaCards && !noMoreCsaCards) {
                csaCardsPageNumber++;
                Timber.d("Setting Csa page number to " + csaCardsPageNumber);
            }
        }

        if (isFetchingCsaCards || noMoreCsaCards) {
            Timber.i("Short circuiting csa card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                csaCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            QueryBackup queryBackup = new QueryBackup(CSA_ID_ACTION, fromCache, useProgress);
            queryBackup.setQuery(csaId);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(csaCardsPageNumber);
            // Deep-link id 1 is the region link; a match on the path marks this backup done.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 1) {
                if (deepLinkHelper.getPath().equals(csaId)) {
                    queryBackup.markDone();
                }
            }
            Timber.d("Getting page " + csaCardsPageNumber + " of csa region list results.");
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
                apiClient.getLocationSchoolCardsWithCsaId("android", "0.3.4", authToken, csaId, params, new SchooldApiHelper$4(this, fromCache, csaId, queryBackup));
            }
        }
    }

    /**
     * Pages school cards around a location. The Location object itself is stored in the backup so
     * a replay searches the same point.
     */
    public void getListOfSchoolCardsForGeoPoint(boolean fromCache, boolean useProgress, Location location, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreGeoPointCards = false;
            geoPointCardsPageNumber = 1;
            Timber.d("Setting GeoPoint Cards page number to 1.");
        } else {
            if (!isFetchingGeoPointCards && !noMoreGeoPointCards) {
                geoPointCardsPageNumber++;
                Timber.d("Setting GeoPoint page number to " + geoPointCardsPageNumber);
            }
        }

        if (isFetchingGeoPointCards || noMoreGeoPointCards) {
            Timber.i("Short circuiting geo point card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                geoPointCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            Timber.d("Getting page " + geoPointCardsPageNumber + " of location list results.");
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
                // searchLat/searchLon pick the search area and are sent as well as any lat/lon the
                // distance sort adds. A null location sends neither.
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
                apiClient.getSchoolCards("android", "0.3.4", authToken, params, new SchooldApiHelper$1(this, fromCache, queryBackup));
            }
        }
    }

    /**
     * Pages school cards for a state, with an optional country narrowing the request.
     */
    public void getListOfSchoolCardsForState(final boolean fromCache, final boolean useProgress, String state, String country, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreStateCards = false;
            stateCardsPageNumber = 1;
            Timber.d("Setting State Cards page number to 1.");
        } else {
            if (!isFetchingStateCards && !noMoreStateCards) {
                stateCardsPageNumber++;
                Timber.d("Setting State page number to " + stateCardsPageNumber);
            }
        }

        if (isFetchingStateCards || noMoreStateCards) {
            Timber.i("Short circuiting state card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                stateCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            final QueryBackup queryBackup = new QueryBackup(GET_STATE_SCHOOLS_ACTION, fromCache, useProgress);
            queryBackup.setState(state);
            queryBackup.setCountry(country);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(stateCardsPageNumber);
            Timber.d("Getting page " + stateCardsPageNumber + " state list results.");
            String authToken = getApiToken();
            if (authToken == null) {
                offerATokenRetry(GET_STATE_SCHOOLS_ACTION, queryBackup);
            } else {
                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + stateCardsPageNumber);
                // An empty or null country is left out of the query.
                if (!TextUtils.isEmpty(country)) {
                    Timber.v("Putting in country: " + country);
                    params.put("country", country);
                }

                isFetchingStateCards = true;
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getSchoolCardsByState("android", "0.3.4", authToken, params, state, new SchooldApiHelper$2(this, fromCache, state, title, queryBackup));
            }
        }
    }

    /**
     * Pages the schools of a curated collection. Deep-link id 2 matches the collection id in the
     * backup.
     */
    public void getListOfSchoolsForCuratedCard(boolean fromCache, boolean useProgress, String collectionId, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreCuratedCards = false;
            curatedCardsPageNumber = 1;
            Timber.d("Setting curated cards page number to 1.");
        } else {
            if (!isFetchingCuratedCards && !noMoreCuratedCards) {
                curatedCardsPageNumber++;
                Timber.d("Setting curated card page number to " + curatedCardsPageNumber);
            }
        }

        if (isFetchingCuratedCards || noMoreCuratedCards) {
            Timber.i("Short circuiting curated card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                curatedCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(title);
            QueryBackup queryBackup = new QueryBackup(CURATED_CARD_ACTION, fromCache, useProgress);
            queryBackup.setQuery(collectionId);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(curatedCardsPageNumber);
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 2) {
                if (deepLinkHelper.getPath().equals(collectionId)) {
                    queryBackup.markDone();
                }
            }
            Timber.d("Getting page " + curatedCardsPageNumber + " of curated list results.");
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
                apiClient.getCuratedSchoolCards("android", "0.3.4", authToken, collectionId, params, new SchooldApiHelper$5(this, fromCache, collectionId, queryBackup));
            }
        }
    }

    /**
     * Pages schools for a major's CIP code. Deep-link id 4 matches the major id, and the id and
     * title are kept for replays.
     */
    public void getListOfSchoolsForMajorCipCode(boolean fromCache, boolean useProgress, String majorId, String title, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreMajorCards = false;
            majorCardsPageNumber = 1;
            Timber.d("Setting Major Cards page number to 1.");
        } else {
            if (!isFetchingMajorCards && !noMoreMajorCards) {
                majorCardsPageNumber++;
                Timber.d("Setting Major Cards page number to " + majorCardsPageNumber);
                new StringBuilder("Majors cards page :").append(String.valueOf(majorCardsPageNumber));
            }
        }

        if (isFetchingMajorCards || noMoreMajorCards) {
            Timber.i("Short circuiting major card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                majorCardsPageNumber = forceRefreshPageNumber;
            }
            setScreenTitle(title);
            QueryBackup queryBackup = new QueryBackup(MAJOR_CIP_CODE_ACTION, fromCache, useProgress);
            queryBackup.setQuery(majorId);
            queryBackup.setExtra(title);
            queryBackup.setPageNumber(majorCardsPageNumber);
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 4) {
                if (deepLinkHelper.getPath().equals(majorId)) {
                    queryBackup.markDone();
                }
            }
            Timber.d("Getting page " + majorCardsPageNumber + " of Major list results.");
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
                apiClient.getMajorSchoolCardsForCipCode("android", "0.3.4", authToken, majorId, params, new SchooldApiHelper$6(this, fromCache, majorId, queryBackup));
            }
        }
    }

    /**
     * Pages schools for an occupation code. The extra argument serves as the screen title and is
     * kept in the backup; deep-link id 3 matches the career id.
     */
    public void getListOfSchoolsWithOccupationCode(boolean fromCache, boolean useProgress, String careerId, String extra, int forceRefreshPageNumber) {
        if (fromCache) { // Make a request for the first page.
            noMoreOccupationCards = false;
            occupationCardsPageNumber = 1;
            Timber.d("Setting Occupation Cards page number to 1.");
        } else {
            if (!isFetchingOccupationCards && !noMoreOccupationCards) {
                occupationCardsPageNumber++;
                Timber.d("Setting Occupation page number to " + occupationCardsPageNumber);
            }
        }

        if (isFetchingOccupationCards || noMoreOccupationCards) {
            Timber.i("Short circuiting occupation card query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                occupationCardsPageNumber = forceRefreshPageNumber;
            }

            setScreenTitle(extra);
            QueryBackup queryBackup = new QueryBackup(OCCUPATION_ACTION, fromCache, useProgress);
            queryBackup.setQuery(careerId);
            queryBackup.setExtra(extra);
            queryBackup.setPageNumber(occupationCardsPageNumber);
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 3) {
                if (deepLinkHelper.getPath().equals(careerId)) {
                    queryBackup.markDone();
                }
            }
            Timber.d("Getting page " + occupationCardsPageNumber + " of occupation list results.");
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
                apiClient.getOccupationSchoolCards("android", "0.3.4", authToken, careerId, params, new SchooldApiHelper$7(this, fromCache, careerId, queryBackup));
            }
        }
    }

    /**
     * Loads cards for the given pinned school ids; SchooldApiHelper$17 opens My Schools with them on a
     * first page and appends them otherwise.
     */
    public void getPinnedSchoolCards(boolean fromCache, boolean useProgress, HashMap<Integer, FavoriteSchoolHolder> queryIds, int forceRefreshPageNumber) {
        // Loads pinned school cards for the ids in queryIds. An empty map short-circuits the
        // request.
        if (fromCache) { // Make a request for the first page.
            noMorePinnedSchoolCards = false;
            pinnedCardsPageNumber = 1;
            Timber.d("Setting pinned page number to 1.");
        } else {
            if (!isFetchingPinnedCards && !noMorePinnedSchoolCards) {
                pinnedCardsPageNumber++;
                Timber.d("Setting pinned page number to " + pinnedCardsPageNumber);
            }
        }

        if (queryIds.isEmpty() || isFetchingPinnedCards || noMorePinnedSchoolCards) {
            Timber.i("Short circuiting pinned school cards query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                pinnedCardsPageNumber = forceRefreshPageNumber;
            }

            QueryBackup queryBackup = new QueryBackup(PINNED_CARDS_ACTION, fromCache, useProgress);
            queryBackup.setPageNumber(pinnedCardsPageNumber);
            Timber.d("Getting page " + pinnedCardsPageNumber + " of pinned card results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("No token in pinned cards endpoint.");
                offerATokenRetry(PINNED_CARDS_ACTION, queryBackup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }

                Map<String, String> params = defineQueryParamMap(true, true);
                params.put("page", "" + pinnedCardsPageNumber);
                // Only the map keys are sent, as strings. Keys {5, 9} become the post body ids
                // ["5", "9"] in key-set order.
                Set<Integer> ids = queryIds.keySet();
                String[] stringIds = new String[ids.size()];
                int counter = 0;
                for (Integer id : ids) {
                    stringIds[counter] = String.valueOf(id);
                    counter++;
                }

                isFetchingPinnedCards = true;
                apiClient.getPinnedSchoolCards("android", "0.3.4", authToken, params, new PinnedSchoolsPostBody(stringIds), new SchooldApiHelper$17(this, fromCache, queryBackup));
            }
        }
    }

    /**
     * Hands a refreshed page over once: the page is removed as it is returned, so a second call
     * for the same page returns null.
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
        // Pages scholarships, optionally narrowed to one school (ipedsId) and one major (cipCode).
        // Both are kept in the backup so a replay keeps the same filters.
        if (fromCache) { // Make a request for the first page.
            noMoreScholarshipCards = false;
            scholarshipCardsPageNumber = 1;
            Timber.d("Setting scholarship cards page number to 1.");
        } else {
            if (!isFetchingScholarshipCards && !noMoreScholarshipCards) {
                scholarshipCardsPageNumber++;
                Timber.d("Setting scholarship cards page number to " + scholarshipCardsPageNumber);
            }
        }

        if (isFetchingScholarshipCards || noMoreScholarshipCards) {
            Timber.i("Short circuiting scholarship cards query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                scholarshipCardsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(GET_SCHOLARSHIPS_ACTION, fromCache, useProgress);
            backup.setPageNumber(scholarshipCardsPageNumber);
            backup.setCipCode(cipCode);
            backup.setIpedsId(ipedsId);
            // Deep-link id 9 opens a school's scholarships, so the match is made on ipedsId rather
            // than on a scholarship id.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 9) {
                if (deepLinkHelper.getPath().equals(ipedsId)) { // Getting scholarships to open a specific school
                    backup.markDone();
                }
            }
            Timber.d("Getting page " + scholarshipCardsPageNumber + " of scholarship card results.");
            String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("Didn't have a token during scholarship card list endpoint.");
                offerATokenRetry(GET_SCHOLARSHIPS_ACTION, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                // Neither scores nor list sorting apply here; the scholarship sort is added from
                // scholarshipSortingOption instead, and the user goes in the post body.
                Map<String, String> params = defineQueryParamMap(false,
                        false);
                params.put("page", "" + scholarshipCardsPageNumber);
                // "-1" and "None" act as no-filter values, the same as empty: ipedsId "None" sends
                // no school parameter.
                if (!TextUtils.isEmpty(ipedsId) && !ipedsId.equals("-1") && !ipedsId.equals("None")) {
                    params.put("school", ipedsId);
                }
                if (!TextUtils.isEmpty(cipCode) && !cipCode.equals("-1") && !cipCode.equals("None")) {
                    params.put("major", cipCode);
                }
                if (scholarshipSortingOption == 5) {
                    params.put("sort", "award");
                } else if (scholarshipSortingOption == 6) {
                    params.put("sort", "deadline");
                }

                // Removes the order=asc that defineQueryParamMap always adds, so scholarship
                // requests carry no order parameter.
                params.remove("order");

                isFetchingScholarshipCards = true;
                ScholarshipCardsPostBody postBody = new ScholarshipCardsPostBody(userHelper.getUser());
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.getScholarshipCards("android", "0.3.4", authToken, params, postBody, new SchooldApiHelper$18(this, fromCache, ipedsId, cipCode, backup));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void getScholarshipDetail(String scholarshipId, boolean showProgress) {
        // Loads one scholarship's details. Only one such request runs at a time, and deep-link id
        // 10 matches the scholarship id.
        if (isFetchingScholarshipDetail) {
            Timber.i("Short circuiting get scholarship query.");
        } else {
            final QueryBackup backup = new QueryBackup(GET_SINGLE_SCHOLARSHIP_ACTION, scholarshipId);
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
                // The empty-id check sits after the token check, so with no token even an empty id
                // is backed up and triggers reauthorization; with a token it returns without a
                // request.
                if (scholarshipId == null || scholarshipId.isEmpty()) {
                    return;
                }
                if (showProgress) {
                    bus.post(new ProgressStartEvent());
                }
                isFetchingScholarshipDetail = true;
                apiClient.getSingleScholarshipInfo("android", "0.3.4", authToken, scholarshipId, new SchooldApiHelper$21(this, scholarshipId, backup));
            }
        }
    }

    public int getScholarshipSortingOption() {
        return scholarshipSortingOption;
    }

    /**
     * Requests share data for a list with the caller's raw params. Nothing happens when the token
     * is null or empty; SchooldApiHelper$20 receives the title, mode, params and context.
     */
    public void getShareDataForSchoolLists(final Context context, final String mode, final HashMap params, final String title) {
        String authToken = getApiToken();
        if (!TextUtils.isEmpty(authToken)) {
            apiClient.getShareDataForSchoolLists("android", "0.3.4", authToken, params,
                    new SchooldApiHelper$20(this, title, mode, params, context));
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
     * Reads FANSettings.json into a UTF-8 string, sizing the buffer from available() and filling
     * it with one read call. Returns null when the asset cannot be opened or read.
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
        // Mirrors createUser; the answer is handled by SchooldApiHelper$25.
        if (showFullScreenLoader) {
            bus.post(new ProgressStartEvent());
        }
        apiClient.loginUser("android", "0.3.4", postBody, new SchooldApiHelper$25(this, postBody, showFullScreenLoader));
    }

    /**
     * Like parseAndConstructCards for scholarships, under the "scholarships" key. A missing key
     * counts as empty instead of throwing. Read and parse errors are logged and still return true,
     * and false means an empty page while a deep link is pending.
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
            // Every card from one response gets the same page title: the response's "title", or
            // "Scholarships" when none is given.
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
                    // processBlankFields receives this helper's context before the card is
                    // wrapped, so any text it fills in for blank fields is ready for display.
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
     * Walks home-stream pages for a refresh, one page per call. It first re-fetches
     * lastPageNumberReached, then fetches refreshPageNumber, and picks a callback by comparing
     * refreshPageNumber with pageNumberToGet.
     */
    public void refreshHomeCards(boolean useProgress, final int lastPageNumberReached, final int pageNumberToGet) {
        // Once the stream is known to end, asking for a page past the last one fetched is a caller
        // error and throws IllegalArgumentException.
        if (noMoreHomeCards) {
            if (pageNumberToGet > homeCardsPageNumber) {
                throw new IllegalArgumentException("You entered a page number beyond the limits of the home stream api.");
            }
        }

        String authToken = getApiToken();
        if (useProgress) {
            bus.post(new ProgressStartEvent());
        }
        Timber.v("refreshPageNumber: " + refreshPageNumber);
        Map<String, String> params = defineQueryParamMap(false, true);
        // Example with lastPageNumberReached 3, pageNumberToGet 2 and refreshPageNumber 1: the
        // first call fetches page 3, and the next call finds 3 visited and fetches page 1.
        if (!pagesVisitedByRefresh.contains(lastPageNumberReached)) {
            params.put("page", String.valueOf(lastPageNumberReached));
            pagesVisitedByRefresh.add(lastPageNumberReached);
            Timber.v("Getting currentPage: " + lastPageNumberReached);
            isRefreshingCurrentPage = true;
        } else {
            isRefreshingCurrentPage = false;
            // Skips the page just refreshed: if refreshPageNumber reached lastPageNumberReached it
            // moves past it, so that page is not fetched twice.
            if (refreshPageNumber == lastPageNumberReached) {
                ++refreshPageNumber;
            }
            params.put("page", "" + refreshPageNumber);
            pagesVisitedByRefresh.add(refreshPageNumber);
            Timber.v("Getting other page: " + refreshPageNumber);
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

        // Below the target, SchooldApiHelper$9 gets the last and target pages and loading stays
        // marked. At the target, SchooldApiHelper$10 takes the final page. Only refreshPageNumber
        // decides the branch here, so whatever advances it between calls controls how many pages
        // are fetched.
        if (refreshPageNumber < pageNumberToGet) {
            isLoadingRefreshCards = true;
            apiClient.getHomeCards("android", "0.3.4", authToken, params, new SchooldApiHelper$9(this, lastPageNumberReached, pageNumberToGet));
        } else if (refreshPageNumber == pageNumberToGet) { // We are done prefetching, add cards to first page
            apiClient.getHomeCards("android", "0.3.4", authToken, params, new SchooldApiHelper$10(this));
        } else if (refreshPageNumber > pageNumberToGet) {
            // Past the target no request is made; the counter, collected cards and visited pages
            // are reset for the next refresh pass. pageMap is left as it is.
            Timber.v("We've overrun!!! Clearing all data.");
            isLoadingRefreshCards = false;
            refreshPageNumber = 1;
            refreshCards = new ArrayList<>();
            pagesVisitedByRefresh = new ArrayList<>();
        }
    }

    /**
     * Returns whether a page was actually stored, so removing an absent page gives false.
     */
    public boolean removeRefreshCardPage(int page) {
        synchronized (SchooldApiHelper.class) {
            return pageMap.remove(page) != null;
        }
    }

    /**
     * Fetches the Retrofit client from SchooldApiService again; requests sent after this use the
     * new client.
     */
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
        // Searches majors with a page-by-page load, sending type=major and the text to the search
        // endpoint without scores or sort. An empty or null pattern returns before any paging
        // state changes.
        if (TextUtils.isEmpty(pattern)) {
            return; // Cannot search for nothing.
        }

        if (fromCache) { // Make a request for the first page.
            noMoreMajorsSearchResults = false;
            majorResultsPageNumber = 1;
            Timber.d("Setting search majors page number to 1.");
        } else {
            if (!isSearchingForMajors && !noMoreMajorsSearchResults) {
                majorResultsPageNumber++;
                Timber.d("Setting major search page number to " + majorResultsPageNumber);
            }
        }
        // Set before the short-circuit check, so lastPattern changes even when this search is
        // dropped.
        lastPattern = pattern;

        if (isSearchingForMajors || noMoreMajorsSearchResults) {
            Timber.i("Short circuiting school search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                majorResultsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(MAJOR_SEARCH_ACTION, fromCache, useProgress);
            backup.setPageNumber(majorResultsPageNumber);
            backup.setQuery(pattern);
            // Deep-link id 8 is shared by school, major and occupation searches; whichever search
            // runs with the linked text marks its backup done.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 8) {
                if (deepLinkHelper.getPath().equals(pattern)) {
                    backup.markDone();
                }
            }
            Timber.d("Getting page " + majorResultsPageNumber + " of major search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("No token in major search endpoint!");
                offerATokenRetry(MAJOR_SEARCH_ACTION, backup);
            } else {
                if (useProgress) {
                    bus.post(new ProgressStartEvent());
                }
                Map<String, String> params = defineQueryParamMap(false, false);
                params.put("page", "" + majorResultsPageNumber);
                params.put("type", "major");
                params.put("text", pattern);
                isSearchingForMajors = true;
                if (!fromCache) {
                    bus.post(new ListLoaderShowEvent());
                }
                apiClient.search("android", "0.3.4", authToken, params, new SchooldApiHelper$13(this, fromCache, pattern, backup));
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
            Timber.d("Setting search occupation page number to 1.");
        } else {
            if (!isSearchingForOccupations && !noMoreOccupationsSearchResults) {
                occupationResultsPageNumber++;
                Timber.d("Setting occupation search page number to " + occupationResultsPageNumber);
            }
        }
        lastPattern = pattern;

        if (isSearchingForOccupations || noMoreOccupationsSearchResults) {
            Timber.i("Short circuiting occupation search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
                occupationResultsPageNumber = forceRefreshPageNumber;
            }

            Timber.d("Getting page " + occupationResultsPageNumber + " of occupation search screen results.");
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
                Timber.d("No token in occupation search endpoint.");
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
                apiClient.search("android", "0.3.4", authToken, params, new SchooldApiHelper$14(this, fromCache, pattern, backup));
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
            Timber.d("Setting search schools page number to 1.");
        } else {
            if (!isSearchingForSchools && !noMoreSchoolsSearchResults) {
                schoolResultsPageNumber++;
                Timber.d("Setting school search page number to " + schoolResultsPageNumber);
            }
        }
        this.lastPattern = pattern;

        if (isSearchingForSchools || noMoreSchoolsSearchResults) {
            Timber.i("Short circuiting school search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the page number.");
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
            Timber.d("Getting page " + schoolResultsPageNumber + " of school search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("Don't have a token inside school search endpoint.");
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
                apiClient.search("android", "0.3.4", authToken, params, new SchooldApiHelper$12(this, fromCache, pattern, useProgress, backup));
            }
        }
    }

    /**
     * Only 5 and 6 change the request; any other value stored here drops the sort parameter from
     * scholarship requests.
     */
    public void setScholarshipSortingOption(int scholarshipSortingOption) {
        this.scholarshipSortingOption = scholarshipSortingOption;
    }

    /**
     * Set the current sorting option to either relevance, income, cost, admission rate or distance
     *
     * @param sortingOption The actual sorting option to use.
     */
    public void setSortingOption(int sortingOption) {
        // No range check is made; a value outside 0 to 4 reaches the default case of
        // defineQueryParamMap and sorts by relevance.
        currentSortingOption = sortingOption;
    }

    /**
     * Fetches share metadata for a mode and passes the school details, source and fallback to
     * SchooldApiHelper$19. With a null token nothing is sent and no progress is shown.
     */
    public void shareFromAnyScreen(final Context context, final String mode, final String schoolId, final String schoolName, final String source, final String fallback, boolean useProgress) {
        final String authToken = getApiToken();
        if (authToken != null) {
            if (useProgress) {
                bus.post(new ProgressStartEvent());
            }
            apiClient.getShareMetadata("android", "0.3.4", authToken, mode, new SchooldApiHelper$19(this, useProgress, fallback, schoolId, schoolName, source, context));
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
            Timber.d("Setting smart search occupation page number to 1.");
        } else {
            if (!isSmartSearchingForMajors && !noMoreSmartMajorResults) {
                smartMajorResultsPageNumber++;
                Timber.d("Setting smart occupation search page number to " + smartMajorResultsPageNumber);
            }
        }
        this.lastPattern = pattern;

        if (isSmartSearchingForMajors || noMoreSmartMajorResults) {
            Timber.i("Short circuiting smart major search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the smart major page number.");
                smartMajorResultsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(GET_SMART_MAJOR_SEARCH_RESULTS, fromCache, useProgress);
            backup.setPageNumber(smartMajorResultsPageNumber);
            backup.setQuery(pattern);
            Timber.d("Getting page " + smartMajorResultsPageNumber + " of major smart search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("No token in smart major search endpoint.");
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
                apiClient.smartSearch("android", "0.3.4", authToken, params, new SchooldApiHelper$15(this, fromCache, pattern, backup));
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
            Timber.d("Setting smart search occupation page number to 1.");
        } else {
            if (!isSmartSearchingForOccupations && !noMoreSmartOccupationResults) {
                smartOccupationResultsPageNumber++;
                Timber.d("Setting smart occupation search page number to " + smartOccupationResultsPageNumber);
            }
        }
        this.lastPattern = pattern;

        if (isSmartSearchingForOccupations || noMoreSmartOccupationResults) {
            Timber.i("Short circuiting smart occupation search query.");
        } else {
            if (forceRefreshPageNumber != -1) {
                Timber.v("Restoring " + forceRefreshPageNumber + " as the smart occupation page number.");
                smartOccupationResultsPageNumber = forceRefreshPageNumber;
            }

            final QueryBackup backup = new QueryBackup(GET_SMART_OCCUPATION_SEARCH_RESULTS, fromCache, useProgress);
            backup.setPageNumber(smartOccupationResultsPageNumber);
            backup.setQuery(pattern);
            Timber.d("Getting page " + smartOccupationResultsPageNumber + " of occupation smart search screen results.");
            final String authToken = getApiToken();
            if (authToken == null) {
                Timber.d("No token in smart occupation search endpoint.");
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
                apiClient.smartSearch("android", "0.3.4", authToken, params, new SchooldApiHelper$16(this, fromCache, pattern, backup));
            }
        }
    }

    /**
     * Saves the schools waiting to be pinned if there are any; otherwise deletes the schools
     * waiting to be unpinned.
     */
    public void updatePinnedScools() {
        Collection<FavoriteSchoolHolder> schoolsToSave = User.getMySchoolsToSave().values();
        Collection<?> schoolsToDelete = User.getMySchoolsToRemove().values();
        // When schools are queued both to save and to remove, this call only saves; the removals
        // wait for a later call made after the save queue is empty.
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
        // Sends the new field values with the API and session tokens. postValues, the field name
        // and updatedLimit go to SchooldApiHelper$30, which receives the server's answer.
        apiClient.updateUserField("android", "0.3.4", userHelper.getApiToken(),
                userHelper.getUser().getSessionToken(), postValues, new SchooldApiHelper$30(this, postValues, id, updatedLimit));
    }
}
