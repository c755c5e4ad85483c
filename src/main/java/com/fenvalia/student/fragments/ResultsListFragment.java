/*
 * Shows one tab of search results, where searchType 0 to 3 selects schools, places, majors or
 * careers, in a RecyclerView driven by EventBus events. Result handlers replace or extend the
 * adapter's list, store cards in PersistenceHelper under the key searchType + searchTerm, and
 * switch between the list and two empty-state layouts; most act only when the event carries this
 * fragment's tab index. A scroll listener pages in more results near the end, guarded by
 * awaitingResults, and a touch listener turns taps into API requests, App Indexing actions and
 * analytics events. Handlers run only between onStart's register and onStop's unregister.
 */
package com.fenvalia.student.fragments;

import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.helpshift.support.Support;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.adapters.SearchResultsListAdapter;
import com.fenvalia.student.events.AppendSearchResultsEvent;
import com.fenvalia.student.events.AppendSmartSearchResultsEvent;
import com.fenvalia.student.events.CachedListReadyEvent;
import com.fenvalia.student.events.GooglePlaceDetailsReadyEvent;
import com.fenvalia.student.events.GooglePredictionsFromWebServiceEvent;
import com.fenvalia.student.events.HideInitialUiEvent;
import com.fenvalia.student.events.HideKeyboardEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ListLoaderShowEvent;
import com.fenvalia.student.events.MajorsListByIdPedsReadyEvent;
import com.fenvalia.student.events.NoResultsReadyEvent;
import com.fenvalia.student.events.PlacesApiDetailsReadyEvent;
import com.fenvalia.student.events.PlacesListReadyEvent;
import com.fenvalia.student.events.PlacesSchoolListReadyEvent;
import com.fenvalia.student.events.ProgressStartEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.RemoveProgressCallbacks;
import com.fenvalia.student.events.SchoolListReadyEvent;
import com.fenvalia.student.events.SearchListReadyEvent;
import com.fenvalia.student.events.SearchPatternChangeEvent;
import com.fenvalia.student.events.SearchScreenSearchTermCleared;
import com.fenvalia.student.events.SingularSchoolReadyEvent;
import com.fenvalia.student.events.SmartSearchListReadyEvent;
import com.fenvalia.student.events.SuggestionChangeEvent;
import com.fenvalia.student.events.SuggestionItemTapped;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.carddetails.City;
import com.fenvalia.student.model.gson.GoogleAddressComponentGson;
import com.fenvalia.student.model.gson.GooglePlaceDetailsFromWebServiceGson;
import com.fenvalia.student.model.gson.GooglePlaceFromWebServiceGson;
import com.fenvalia.student.model.gson.MajorSearchResultCard;
import com.fenvalia.student.model.gson.OccupationSearchResultCard;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.model.gson.SchoolSearchResultCard;
import com.fenvalia.student.utils.Constants;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;
import com.fenvalia.student.widgets.WrappedLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Relies on inherited members such as analyticsManager, helpShiftHelper and wrapWithSlidingLayout,
 * which this class uses without declaring.
 */
public class ResultsListFragment extends CardListFragment {

    @Inject LocationHelper locationHelper;
    @Inject SchooldApiHelper apiHelper;
    @Inject EventBus bus;
    @Inject PopupWidgetUtils popups;
    @Inject PersistenceHelper persistence;
    @Inject UserHelper userHelper;
    @Inject ScreenManager screenManager;
    /**
     * Taken lazily from LocationHelper by isIndexClientReady; disconnected in onDestroy and
     * reconnected in onResume if it exists.
     */
    GoogleApiClient appIndexClient;

    /**
     * Shown and hidden as a pair by setEmptyStateVisible; the curated-only branch of the
     * SearchListReadyEvent handler and the clear handler hide them directly.
     */
    private LinearLayout primaryEmptyLayout;
    private LinearLayout secondaryEmptyLayout;

    RecyclerView resultsList;
    SearchResultsListAdapter resultsAdapter;

    /**
     * Cards last set by the cache, plain search or smart search handler; the two append handlers
     * add to this list, so one of those must have set it before a page is appended.
     */
    private List<CardObject> currentCards;

    /**
     * Adds searchText and searchType to the given map in place and returns that same map. Example:
     * tab 2 with SearchFragment text "bio" gives searchText=bio and searchType=majors; empty text
     * gives searchText=-1.
     */
    private HashMap<String, String> addSearchParams(HashMap<String, String> paramMap){

        // Adding the search text
        paramMap.put("searchText",(TextUtils.isEmpty(SearchFragment.searchText)?("-1"):(SearchFragment.searchText)));

        // Adding the search type
        String searchType = null;
        // Tabs 0 to 3 map to schools, places, majors and careers; any other value, including the
        // initial -1, is reported as -1.
        switch (this.searchType){
            case 0:
                searchType = "schools";
                break;
            case 1:
                searchType = "places";
                break;
            case 2:
                searchType = "majors";
                break;
            case 3:
                searchType = "careers";
                break;
            default:
                searchType = "-1";
        }

        paramMap.put("searchType", searchType);

        // Returning the parameter map
        return paramMap;
    }

    /**
     * Tab index: 0 schools, 1 places, 2 majors, 3 careers; -1 until newInstance or onCreateView
     * reads it from the arguments.
     */
    int searchType = -1;
    /**
     * Query whose results this tab holds; string concatenation with searchType forms the
     * persistence key, so tab 2 and "art" give "2art".
     */
    String searchTerm = "";
    /**
     * Query that event queries are matched against by the plain append and smart search handlers;
     * set from a changed typed pattern or from a tapped suggestion title.
     */
    String suggestionText = "";

    /**
     * Static, so one value is shared by every instance of this fragment; the cache handler passes
     * it to scrollToPosition.
     */
    private static int scrollPosition = -1;

    /**
     * Title of the last place card whose details were handled; sent with the country, state and
     * geo-point queries and used as the school-list screen title on request code 2.
     */
    private String locationName = "";

    /**
     * Coordinates from the last place details with valid geometry; passed to the location-based
     * school screens, which are skipped on request code 2 while it is null.
     */
    private Location selectedLocation;

    /**
     * True while a page request is outstanding or the list is empty; the scroll listener sends no
     * page request while it is set, and the search handlers clear it.
     */
    boolean awaitingResults = true;

    /**
     * Number of rows left below the visible window at which the next page is requested.
     */
    int prefetchDistance = 7;

    protected WrappedLinearLayoutManager layoutManager;

    // Detects single taps on list rows
    GestureDetector tapDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        // Returning true makes tapDetector.onTouchEvent report true for a single tap, which the
        // item touch listener uses to tell a tap from a scroll.
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }
    });

    /**
     * Item count recorded when the last page arrived; the scroll listener compares the current
     * count with it to detect that a requested page was added.
     */
    int previousItemCount;

    /**
     * App Indexing actions started by taps on school, major and career results; onStop ends each
     * of them and onDestroy clears the list.
     */
    ArrayList<Action> indexedActions = new ArrayList<Action>();
    /**
     * Row of the last tapped card of type 16, with header and suggestion rows subtracted, reported
     * as rowIndex in the location analytics event.
     */
    int lastTappedRow = -1;

    /**
     * Replaces the list with place cards, but only on the places tab; the query is read from
     * LocationHelper and the cards are stored as primary cards under "1" plus that query.
     */
    private void showPlaceResults(List<CardObject> placeResults){

        bus.post(new RemoveProgressCallbacks());

        if(searchType == 1){
            setEmptyStateVisible(false);
            bus.post(new ProgressStopEvent());

            searchTerm = locationHelper.getQuery().toString();
            this.persistence.putPrimaryCards(this.searchType + searchTerm, placeResults);

            resultsAdapter = new SearchResultsListAdapter(getActivity(), placeResults, locationHelper.getQuery().toString());
            resultsList.setAdapter(resultsAdapter);
            resultsAdapter.notifyDataSetChanged();
            updateLastVisiblePosition();
        }
    }

    /**
     * Switches between the list and the empty-state layouts only when this fragment's tab is the
     * one currently selected in SearchFragment, so handlers running on background tabs leave their
     * views untouched.
     */
    private void setEmptyStateVisible(boolean isVisible){

        if(searchType == SearchFragment.searchType) {

            // Posted for both states, so the initial search screen is hidden whether results or
            // the empty state appear.
            bus.post(new HideInitialUiEvent());

            if (isVisible) {
                resultsList.setVisibility(View.GONE);

                primaryEmptyLayout.setVisibility(View.VISIBLE);
                secondaryEmptyLayout.setVisibility(View.VISIBLE);

                // Clearing pending progress callbacks here keeps a delayed progress indicator from
                // appearing over the empty state.
                bus.post(new RemoveProgressCallbacks());
            } else {
                primaryEmptyLayout.setVisibility(View.GONE);
                secondaryEmptyLayout.setVisibility(View.GONE);

                resultsList.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Convenience method to get an instance of this class (to abstract away
     * instantiation logic).
     * @return a new instance
     */
    public static ResultsListFragment newInstance(int searchType) {
        // Injects right away, so the fields are ready before the fragment is attached; the tab is
        // stored in the field and also in the arguments bundle, which onCreateView reads back
        // after a re-creation.
        ResultsListFragment instance = new ResultsListFragment();
        StudentApplication.getInstance().inject(instance);
        instance.searchType = searchType;
        Bundle args = new Bundle();
        args.putInt("searchType", searchType);
        instance.setArguments(args);
        return instance;
    }

    private TextView helpLabel;

    int lastVisiblePosition = -1;

    /**
     * Records the adapter position of the last visible row, which is -1 when no row is visible;
     * before onCreateView creates the layout manager the previous value is kept.
     */
    final void updateLastVisiblePosition(){
        if(this.layoutManager != null){
            this.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * Returns true as soon as LocationHelper has a client; a disconnected client is only asked to
     * connect, and this method does not wait for the connection to complete.
     */
    final boolean isIndexClientReady(){

        // Looked up once and cached in the field; later calls reuse it.
        if(appIndexClient == null){
            appIndexClient = locationHelper.getClient();
        }

        if(appIndexClient == null) {

            return false;

        } else {

            if(!appIndexClient.isConnected()){
                locationHelper.connectClient();
            }

            return true;
        }
    }

    /**
     * Track analytics for no suggestion results state.
     */
    private void trackNoSuggestionResults() {
        // Records the current SearchFragment text and this tab's name under the
        // noSearchSuggestionResults event.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap  = addSearchParams(paramMap);
        analyticsManager.trackEventWithAttributes("noSearchSuggestionResults", paramMap);
    }

    /**
     * Track analytics for no results state.
     */
    private void trackNoSearchResults() {
        // Same parameters as trackNoSuggestionResults, sent under the noSearchResults event.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap  = addSearchParams(paramMap);
        analyticsManager.trackEventWithAttributes("noSearchResults", paramMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument overrides the field so that a fragment re-created by the system recovers
        // its tab; a missing key yields -1.
        if (getArguments() != null) {
            searchType = getArguments().getInt("searchType", -1);
        }

        // Inflates the widget
        View view = wrapWithSlidingLayout(inflater, R.layout.fragment_results_list, container);

        // The two empty-state layouts; setEmptyStateVisible shows or hides them together, opposite
        // to the list.
        this.primaryEmptyLayout = (LinearLayout) view.findViewById(R.id.resultsListPopulatedEmptyLayout);
        this.secondaryEmptyLayout = (LinearLayout) view.findViewById(R.id.swipeRefreshLayout2);

        helpLabel = (TextView) view.findViewById(R.id.resultsListHelpLabel);
        // Tapping the help label opens a Helpshift support conversation built for the search
        // topic.
        helpLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Support.showConversation(getActivity(), helpShiftHelper.buildConversationConfig("search", null));
            }
        });


        this.resultsList = (RecyclerView) view.findViewById(R.id.resultsList);
        // Item changes do not change the RecyclerView's own size, so it can skip a full layout
        // pass when the adapter changes.
        this.resultsList.setHasFixedSize(true);

        layoutManager = new WrappedLinearLayoutManager(getActivity());
        // The scroll listener, updateLastVisiblePosition and onPause all read positions from this
        // manager, so it must be set before any of them run.
        this.resultsList.setLayoutManager(layoutManager);

        // Builds the location client only once; isIndexClientReady later takes this client for App
        // Indexing.
        if(!locationHelper.hasClient()){
            locationHelper.buildClient(getActivity());
        }

        // Falls back to the text typed in SearchFragment; suggestionText gets that text only if it
        // is also empty, so a suggestion chosen earlier is kept.
        if(TextUtils.isEmpty(this.searchTerm)){
            this.searchTerm = SearchFragment.searchText;

            if(TextUtils.isEmpty(this.suggestionText)){
                this.suggestionText = SearchFragment.searchText;
            }
        }

        // Decides after each scroll whether the next page of results should be requested for this
        // tab.
        this.resultsList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // visibleItemCount counts the attached child views, totalItemCount the adapter
                // items and pastVisibleItems is the first visible position.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // During scrolling lastVisiblePosition only moves forward; getLastResultRow resets
                // it to -1.
                if(layoutManager.findLastVisibleItemPosition() > lastVisiblePosition) {
                    updateLastVisiblePosition();
                }

                // Sets the default state
                if((totalItemCount < previousItemCount)){
                    // The list shrank, for example after being cleared for a new query, so the
                    // baseline is lowered so the next load counts as growth; an empty list also
                    // re-arms awaitingResults.
                    previousItemCount = totalItemCount;

                    if(totalItemCount == 0){
                        awaitingResults = true;
                    }
                }

                // Sets up the state when new entries have been loaded
                if(awaitingResults){
                    // Growth past the baseline means the awaited page arrived. Example: baseline
                    // 20 and a count of 40 clear awaitingResults and move the baseline to 40.
                    if(totalItemCount > previousItemCount){

                        awaitingResults = false;

                        previousItemCount = totalItemCount;
                    }
                }


                // Final check -> Enforce that awaiting results is set to true
                if(totalItemCount <= 0){
                    // An empty list never triggers a page request.
                    awaitingResults = true;
                }

                // Now, if we're not awaiting results from a previous request to fill in places in this list, we can get more results
                if(!awaitingResults){

                    // Requests a page when the rows below the window fall within prefetchDistance.
                    // Example: 40 items, 8 visible and first visible 25 give 32 <= 32, so a page
                    // is requested; with first visible 24 it gives 32 <= 31 and nothing happens.
                    if (((totalItemCount - visibleItemCount) <= (prefetchDistance + pastVisibleItems))) {
                        // End has been reached

                        boolean isSecondary = persistence.isSecondary(searchType + searchTerm);

                        // The secondary flag, set by the smart search handler, selects smart
                        // paging for majors and careers; schools always page through the plain
                        // school search and places never page.
                        switch(searchType){

                            case 0:
                                if(apiHelper.doWeHaveMoreSchoolSearchResults()){
                                    apiHelper.searchForSchools(searchTerm, false, false, -1);
                                    // The flag is set only when a request was actually sent, so
                                    // once the helper has no more results the listener keeps
                                    // checking without blocking.
                                    awaitingResults = true;
                                }

                                break;
                            case 1:

                                break;
                            case 2:

                                if(isSecondary){
                                    if(apiHelper.doWeHaveMoreSmartMajorSearchResults()){

                                        apiHelper.smartSearchForMajors(searchTerm, false, false, -1);
                                        awaitingResults = true;
                                    }
                                } else {
                                    if(apiHelper.doWeHaveMoreMajorSearchResults()){

                                        apiHelper.searchForMajors(searchTerm, false, false, -1);
                                        awaitingResults = true;
                                    }
                                }

                                break;
                            case 3:

                                if(isSecondary){
                                    if(apiHelper.doWeHaveMoreSmartOccupationSearchResults()){

                                        apiHelper.smartSearchForOccupations(searchTerm, false, false, -1);
                                        awaitingResults = true;
                                    }
                                } else {
                                    if(apiHelper.doWeHaveMoreOccupationSearchResults()){

                                        apiHelper.searchForOccupations(searchTerm, false, false, -1);
                                        awaitingResults = true;
                                    }
                                }

                                break;
                        }
                    }
                }
            }
        });

        this.resultsList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {


            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // Every touch on the list hides the keyboard, including one that starts a scroll.
                bus.post(new HideKeyboardEvent());

                // rowNumber is the adapter position counting header and suggestion rows;
                // actualRowNumber subtracts both counts, so position 3 with one header and one
                // suggestion gives 1.
                View childView = rv.findChildViewUnder(e.getX(), e.getY());

                int rowNumber = resultsList.getChildLayoutPosition(childView);
                int actualRowNumber = -1;
                if(resultsAdapter != null){
                    actualRowNumber = rowNumber - resultsAdapter.getHeaderCount() - resultsAdapter.getSuggestionCount();
                }

                // Acts only when the touch lands on a row and the detector reports a single tap;
                // the final return of false lets the RecyclerView keep handling the event.
                if (childView != null && tapDetector.onTouchEvent(e)) {

                    // The raw adapter position, not actualRowNumber, selects the card from the
                    // adapter's items.
                    final CardObject card = resultsAdapter.getItems().get(rowNumber);

                    // School cards only start the progress indicator here; the other branches
                    // depend on the card being a suggestion, having card type 16 or carrying a
                    // search result.
                    if(card instanceof School){
                        bus.post(new ProgressStartEvent());
                    } else if(card.isSuggestion()){
                        // Storing the title lets the later results pass the suggestionText check
                        // in the smart search and append handlers.
                        suggestionText = card.getTitle();

                        switch(searchType){
                            case 0:
                                // On the schools tab a suggestion opens the curated school list
                                // for that card's id; on the places tab a suggestion only updates
                                // suggestionText and the analytics below.
                                apiHelper.getListOfSchoolsForCuratedCard(true, true, card.getUniqueId(), card.getTitle(), -1);
                                break;
                            case 1:
                                break;
                            case 2:
                                // Clears the list first
                                resultsAdapter.clearItems();

                                // Fresh requests pass true, true, while the scroll listener's
                                // paging calls pass false, false.
                                apiHelper.smartSearchForMajors(card.getTitle(), true, true, -1);
                                break;
                            case 3:
                                // Clears the list first
                                resultsAdapter.clearItems();

                                apiHelper.smartSearchForOccupations(card.getTitle(), true, true, -1);
                                break;
                        }

                        // Tracks tapping of search suggestion in all cases
                        int rowIndex = rowNumber - 1;
                        // The reported rowIndex is the adapter position minus one, so position 2
                        // is reported as 1; unlike actualRowNumber it does not subtract the
                        // suggestion count.
                        HashMap<String, String> paramMap = new HashMap<>();

                        // Adding the suggestion text
                        paramMap.put("suggestionText",(TextUtils.isEmpty(card.getTitle())?("-1"):(card.getTitle())));

                        // Adding the search type
                        String searchType = null;
                        // Same mapping as addSearchParams, except that searchText below comes from
                        // this fragment's searchTerm rather than from SearchFragment.
                        switch (ResultsListFragment.this.searchType){
                            case 0:
                                searchType = "schools";
                                break;
                            case 1:
                                searchType = "places";
                                break;
                            case 2:
                                searchType = "majors";
                                break;
                            case 3:
                                searchType = "careers";
                                break;
                            default:
                                searchType = "-1";
                        }
                        paramMap.put("searchType", searchType);

                        // Adding the search text
                        paramMap.put("searchText",(TextUtils.isEmpty(searchTerm)?("-1"):(searchTerm)));

                        // Adding the row index
                        paramMap.put("rowIndex", String.valueOf(rowIndex));

                        analyticsManager.trackEventWithAttributes("searchScreenSuggestionItemTapped", paramMap);

                        // Notifies listeners that a suggestion was tapped
                        bus.post(new SuggestionItemTapped());

                    } else if (card.getCardType() == 16){
                        // For card type 16 the details are fetched on a background thread;
                        // lastTappedRow keeps the row so that the location analytics sent when the
                        // details are handled can report it.
                        bus.post(new ProgressStartEvent());

                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] params) {
                                locationHelper.fetchPlaceDetails(card);
                                return null;
                            }
                        }.execute();

                        lastTappedRow = actualRowNumber;
                    } else if(card.getSearchResult() != null) {

                        // For a school result: starts an App Indexing view action for the school
                        // deep link, requests the school by its id and logs the tap.
                        if(card.getSearchResult() instanceof SchoolSearchResultCard){
                            SchoolSearchResultCard result = (SchoolSearchResultCard)card.getSearchResult();

                            final String schoolName = result.getSchoolName();
                            final int ipedsId = result.getIpedsId();

                            if(isIndexClientReady()){
                                // Example: ipedsId 123 appends the path segment "123" to the
                                // schools URI.
                                Uri deepLink = Constants.getSchoolsUri().buildUpon().appendPath(String.valueOf(ipedsId)).build();
                                final Uri data = deepLink;

                                Action action = Action.newAction(
                                        "http://schema.org/ViewAction",    // action
                                        schoolName,          // object title
                                        deepLink             // object link
                                );

                                // Kept so that onStop can end the same action object.
                                indexedActions.add(action);

                                // The callback only logs; a failed start does not stop the school
                                // request below.
                                PendingResult pendingResult = AppIndex.AppIndexApi.start(appIndexClient, action);
                                pendingResult.setResultCallback(new ResultCallback() {
                                    @Override
                                    public void onResult(Result result) {

                                        Status status = (Status)result;
                                        if(status.isSuccess()){
                                            Timber.v("App Indexing: Registered a school --> " + schoolName);
                                            Timber.v("App Indexing: with action --> " + data);
                                        } else {
                                            Timber.d("App Indexing: Error trying to register a school --> " + schoolName);
                                        }
                                    }
                                });
                            }

                            // The id is sent as text, so 123 becomes "123".
                            apiHelper.getASchool(ipedsId + "", true);

                            HashMap<String, String> paramMap = new HashMap<>();

                            // Adding the search text
                            paramMap.put("searchText", SearchFragment.searchText);

                            // Adding the school Id
                            paramMap.put("schoolId", String.valueOf(String.valueOf(ipedsId)));

                            // Adding the school name
                            paramMap.put("schoolName", schoolName);

                            // adding the row index
                            paramMap.put("rowIndex", String.valueOf(rowNumber - resultsAdapter.getHeaderCount() - resultsAdapter.getSuggestionCount()));

                            analyticsManager.trackEventWithAttributes("searchScreenSchoolItemTapped", paramMap);

                        } else if(card.getSearchResult() instanceof MajorSearchResultCard){
                            // Majors follow the school flow but are keyed by CIP code and open the
                            // list of schools for that code instead of a single school.
                            MajorSearchResultCard result = (MajorSearchResultCard) card.getSearchResult();

                            final String majorName = result.getName();
                            final String majorCip = result.getCipcode();

                            if(isIndexClientReady()){
                                Uri deeplink = Constants.getMajorsUri().buildUpon().appendPath(result.getCipcode()).build();
                                final Uri data = deeplink;

                                Action action = Action.newAction(
                                        "http://schema.org/ViewAction",
                                        majorName,
                                        deeplink
                                );

                                indexedActions.add(action);

                                PendingResult pendingResult = AppIndex.AppIndexApi.start(appIndexClient, action);
                                pendingResult.setResultCallback(new ResultCallback() {
                                    @Override
                                    public void onResult(Result result) {

                                        Status status = (Status)result;
                                        if(status.isSuccess()){
                                            Timber.v("App Indexing: Registered a major --> " + majorName);
                                            Timber.v("App Indexing: with action --> " + data);
                                        } else {
                                            Timber.d("App Indexing: Error registering major --> " + majorName);
                                        }
                                    }
                                });
                            }

                            // The major name is passed along with the CIP code for the requested
                            // school list.
                            apiHelper.getListOfSchoolsForMajorCipCode(true, true, result.getCipcode(), majorName, -1);

                            HashMap<String, String> paramMap = new HashMap<>();

                            // Adding the search text
                            paramMap.put("searchText", SearchFragment.searchText);

                            // Adding the major cip code
                            paramMap.put("cipCode", majorCip);

                            // Adding the major name
                            paramMap.put("majorName", majorName);

                            // adding the row index
                            paramMap.put("rowIndex", String.valueOf(actualRowNumber));

                            // resultSource tells whether the tapped row came from smart search
                            // results (secondary) or from plain search results.
                            boolean isSecondary = persistence.isSecondary(searchType + SearchFragment.searchText);
                            paramMap.put("resultSource", (isSecondary?("secondaryResultsScreen"):("primaryResultsScreen")));

                            analyticsManager.trackEventWithAttributes("searchScreenMajorItemTapped", paramMap);
                        } else if(card.getSearchResult() instanceof OccupationSearchResultCard){
                            // Careers follow the major flow, keyed by SOC code.
                            OccupationSearchResultCard result = (OccupationSearchResultCard) card.getSearchResult();

                            final String occupationName = result.getName();
                            final String occupationCode = result.getSoccode();

                            if(isIndexClientReady()){

                                Uri deepLink = Constants.getOccupationsUri().buildUpon().appendPath(result.getSoccode()).build();
                                final Uri data = deepLink;

                                Action action = Action.newAction(
                                        "http://schema.org/ViewAction",
                                        occupationName,
                                        deepLink
                                );

                                indexedActions.add(action);


                                PendingResult pendingResult = AppIndex.AppIndexApi.start(appIndexClient, action);
                                pendingResult.setResultCallback(new ResultCallback() {
                                    @Override
                                    public void onResult(Result result) {

                                        Status status = (Status)result;
                                        if(status.isSuccess()){
                                            Timber.v("App Indexing: Registered an occupation --> " + occupationName);
                                            Timber.v("App Indexing: with action --> " + data);
                                        } else {
                                            Timber.d("App Indexing: Error registering occupation --> " + occupationName);
                                        }
                                    }
                                });
                            }

                            apiHelper.getListOfSchoolsWithOccupationCode(true, true, result.getSoccode(), occupationName, -1);

                            HashMap<String, String> paramMap = new HashMap<>();

                            // Adding the search text
                            paramMap.put("searchText", SearchFragment.searchText);

                            // Adding the soc code
                            paramMap.put("socCode", occupationCode);

                            // Adding the career name
                            paramMap.put("careerName", occupationName);

                            // adding the row index
                            paramMap.put("rowIndex", String.valueOf(actualRowNumber));

                            boolean isSecondary = persistence.isSecondary(searchType + SearchFragment.searchText);
                            paramMap.put("resultSource", (isSecondary?("secondaryResultsScreen"):("primaryResultsScreen")));

                            analyticsManager.trackEventWithAttributes("searchScreenCareerItemTapped", paramMap);

                        }
                    }
                }

                // Never claims the event, so scrolling and the row's own touch handling continue.
                return false;
            }
        });

        // Starts with an empty adapter so that the handlers and the scroll listener have one
        // before any results arrive.
        this.resultsAdapter = new SearchResultsListAdapter(getActivity(), new ArrayList<CardObject>(), this.searchTerm);
        this.resultsList.setAdapter(resultsAdapter);

        return view;
    }

    @Override
    public void onDestroy() {

        // Disconnects the index client shared with LocationHelper when the fragment is destroyed.
        if(appIndexClient != null){
            appIndexClient.disconnect();
        }

        if(indexedActions != null && !indexedActions.isEmpty()){
            indexedActions.clear();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Appends a page of plain search results when the event is for this tab and its query equals
     * suggestionText; the cards are persisted under the current key, added to currentCards and
     * added to the adapter.
     */
    public void onEventMainThread(AppendSearchResultsEvent event){


        // This refresh runs for any event addressed to this tab, even one whose cards are then
        // ignored.
        if(this.searchType == event.getPosition()){
            resultsAdapter.notifyDataSetChanged();
        }

        if(event.getCards() != null && event.getCards().size() > 0 && (this.suggestionText.equals(event.getQuery())) && this.searchType == event.getPosition()){

            List<CardObject> appendedCards = event.getCards();

            persistence.addCards(this.searchType + this.searchTerm, appendedCards);

            currentCards.addAll(appendedCards);
            resultsAdapter.addItems(appendedCards);

            resultsAdapter.notifyDataSetChanged();
            updateLastVisiblePosition();
        }
    }

    /**
     * Same as the plain append but without the query check, so any non-empty page for this tab is
     * appended.
     */
    public void onEventMainThread(AppendSmartSearchResultsEvent event){

        if(this.searchType == event.getPosition()){
            resultsAdapter.notifyDataSetChanged();
        }

        if(event.getCards() != null && event.getCards().size() > 0 && this.searchType == event.getPosition()){

            ArrayList<CardObject> appendedCards = event.getCards();

            persistence.addCards(this.searchType + this.searchTerm, appendedCards);

            currentCards.addAll(appendedCards);
            resultsAdapter.addItems(appendedCards);

            resultsAdapter.notifyDataSetChanged();
            updateLastVisiblePosition();
        }
    }

    /**
     * Shows cached cards for this tab; the adapter receives its own copy of the list, so later
     * adapter edits do not change currentCards. onResume also calls this handler directly.
     */
    public void onEventMainThread(CachedListReadyEvent event){

        if(event.getCards() != null && event.getCards().size() > 0){
            if(this.searchType == event.getPosition()){

                bus.post(new ProgressStopEvent());
                bus.post(new RemoveProgressCallbacks());

                setEmptyStateVisible(false);

                this.currentCards = event.getCards();

                List<CardObject> listOfCards = new ArrayList<CardObject>();
                listOfCards.addAll(event.getCards());

                resultsAdapter = new SearchResultsListAdapter(getActivity(), listOfCards, event.getQuery());
                resultsList.setAdapter(resultsAdapter);
                resultsAdapter.notifyDataSetChanged();
                resultsList.scrollToPosition(this.scrollPosition);
                updateLastVisiblePosition();
            }
        }
    }

    /**
     * Turns place details into a school query on the visible places tab: one address component is
     * treated as a country, two as a state, and any other count as a point.
     */
    public void onEventMainThread(GooglePlaceDetailsReadyEvent event) {

        if (event != null) {
            if (this.searchType == 1) {

                // Ensures this search fragment is currently visible to the user
                if(isVisible()) {

                    GooglePlaceDetailsFromWebServiceGson details = event.getDetails();

                    if (details != null && details.isGeometryValid()) {

                        // The Location only carries latitude and longitude; the provider string is
                        // just a label.
                        Location place = new Location("Test Provider");

                        double lat = details.getResults().getGeometryGson().getLocation().getLatitude();
                        double lon = details.getResults().getGeometryGson().getLocation().getLongitude();

                        place.setLatitude(lat);
                        place.setLongitude(lon);

                        this.selectedLocation = place;

                        LatLng coords = new LatLng(lat, lon);
                        if(event.getCard() != null){

                            this.locationName = event.getCard().getTitle();

                            // Checks the address component types to tell a country or a state from other places
                            List<GoogleAddressComponentGson> addressComponents = details.getResults().getAddressGson();
                            // Example: a place with a single component typed country and political
                            // is looked up by that country's short name.
                            if (addressComponents.size() == 1) {

                                Timber.d("Recognized a COUNTRY!");

                                GoogleAddressComponentGson addressComponent = details.getResults().getAddressGson().get(0);

                                if((addressComponent != null)){
                                    String[] typeSet = addressComponent.getTypes();

                                    // Only two-entry type arrays are examined; any other shape
                                    // falls through to the no-results toast.
                                    if (typeSet != null && (typeSet.length == 2)) {
                                        if ((typeSet[0].equals("country") || (typeSet[1].equals("country")) && ((typeSet[0].equals("political") || (typeSet[1].equals("political")))))) {

                                            Timber.d("Properly marked COUNTRY identity!");
                                            Timber.d("Country short name: " + addressComponent.getShortName());

                                            apiHelper.getListOfSchoolCardsForCountry(true, true, addressComponent.getShortName(), this.locationName, -1);

                                            // Returns early so the toast below is shown only when
                                            // no country was recognized.
                                            return;
                                        }
                                    }
                                }

                                bus.post(new ProgressStopEvent());

                                PopupWidgetUtils.showToast(getActivity(), getString(R.string.popup_there_are_no_results_for_this_area));
                            } else if (addressComponents.size() == 2) {

                                Timber.d("Recognized a STATE!");

                                // Empty strings mean not found; a missing country still lets the
                                // state query run with an empty country.
                                String adminAreaShortName = "";
                                String countryShortName = "";

                                for (GoogleAddressComponentGson item : addressComponents) {

                                    String[] typeSet = item.getTypes();
                                    if (typeSet != null && (typeSet.length == 2)) {
                                        // A component matching the level-one administrative area
                                        // gives the state; one matching country gives the country,
                                        // and later matches overwrite earlier ones.
                                        if ((typeSet[0].equals("administrative_area_level_1")) || (typeSet[1].equals("administrative_area_level_1") && ((typeSet[0].equals("political")) || (typeSet[1].equals("political"))))) {

                                            Timber.d("Properly marked STATE identity!");
                                            Timber.d("State Short Name: " + item.getShortName());

                                            adminAreaShortName = item.getShortName();
                                        } else if ((typeSet[0].equals("country") || (typeSet[1].equals("country")) && ((typeSet[0].equals("political") || (typeSet[1].equals("political")))))) {

                                            Timber.d("Properly marked COUNTRY identity!");
                                            Timber.d("Country Short Name: " + item.getShortName());

                                            countryShortName = item.getShortName();
                                        }
                                    }
                                }

                                // Without a recognized state, progress stops and a no-results
                                // toast is shown instead of a query.
                                if (!TextUtils.isEmpty(adminAreaShortName)) {
                                    apiHelper.getListOfSchoolCardsForState(true, true, adminAreaShortName, countryShortName, this.locationName, -1);
                                } else {
                                    bus.post(new ProgressStopEvent());

                                    PopupWidgetUtils.showToast(getActivity(), getString(R.string.popup_there_are_no_results_for_this_area));
                                }
                            } else {
                                // Other places are queried around the point; only this branch
                                // sends the location analytics, with lastTappedRow as the row.
                                apiHelper.getListOfSchoolCardsForGeoPoint(true, false, place, this.locationName, -1);

                                String searchResultText = event.getCard().getTitle();

                                HashMap<String, String> paramMap = new HashMap<>();

                                // Adding the search text
                                paramMap.put("searchText", SearchFragment.searchText);

                                // Adding the location name
                                paramMap.put("locationName", this.locationName);

                                // Adding the search result title
                                paramMap.put("searchResultText", searchResultText);

                                // Adding the location type
                                paramMap.put("locationType", "other");

                                // Adding the lat, lon of the location
                                paramMap.put("lat", String.valueOf(coords.latitude));
                                paramMap.put("lon", String.valueOf(coords.longitude));

                                // Add the row index the location is at
                                paramMap.put("rowIndex", String.valueOf(this.lastTappedRow));

                                analyticsManager.trackEventWithAttributes("searchScreenLocationItemTapped", paramMap);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a header card followed by one card per prediction and shows them on the places tab; a
     * null event or one with an error shows the empty state.
     */
    public void onEventMainThread(GooglePredictionsFromWebServiceEvent event){

        if(event != null && TextUtils.isEmpty(event.getError())){

            bus.post(new ProgressStopEvent());

            List<GooglePlaceFromWebServiceGson> allPredictions = event.getPredictions().getAllPredictions();

            List<CardObject> placeCards = new ArrayList<CardObject>();

            CardObject headerCard = new CardObject();
            headerCard.setHeader(true);
            headerCard.setTitle(getString(R.string.location_card_header));

            placeCards.add(headerCard);

            for(GooglePlaceFromWebServiceGson prediction:allPredictions){
                CardObject card = new CardObject();

                card.attachResult(prediction);

                placeCards.add(card);
            }

            // The list holds the header card at least, so it is never empty and a response with no
            // predictions shows only the header.
            if(!placeCards.isEmpty()){
                showPlaceResults(placeCards);
            }
        } else {
            setEmptyStateVisible(true);
        }
    }

    /**
     * Loader events are applied to whatever adapter this fragment currently holds, whatever the
     * tab.
     */
    public void onEventMainThread(ListLoaderHideEvent event){
        resultsAdapter.removeLoader();
    }

    public void onEventMainThread(ListLoaderShowEvent event){
        resultsAdapter.addLoader();
    }

    public void onEventMainThread(MajorsListByIdPedsReadyEvent event){

    }

    /**
     * getCode carries the tab index; the analytics event is sent only while this fragment is
     * visible.
     */
    public void onEventMainThread(NoResultsReadyEvent event){

        if(this.searchType == event.getCode()){

            setEmptyStateVisible(true);

            if(isVisible()){
                trackNoSearchResults();
            }
        }
    }

    public void onEventMainThread(PlacesApiDetailsReadyEvent event){

        if(event.getPlace() != null && searchType == 1){
            if(isVisible()){
            }
        }
    }

    /**
     * Needs at least two cards to show results; zero or one card stops progress and, on the
     * visible places tab, shows the empty state.
     */
    public void onEventMainThread(PlacesListReadyEvent event){

        if(event.getCards() != null && event.getCards().size() > 1){
            showPlaceResults(event.getCards());
        } else {
            bus.post(new ProgressStopEvent());

            if(this.searchType == 1){
                if(isVisible()){

                    trackNoSearchResults();

                    setEmptyStateVisible(true);
                }
            }
        }
    }

    /**
     * On the visible places tab, opens the location school screen for request codes 13 and 16
     * only; 13 takes its title from the label and adds countryKey, 16 takes its title from the
     * search term.
     */
    public void onEventMainThread(PlacesSchoolListReadyEvent event){

        if(event != null){
            if(event.getCards() != null){

                if(isVisible()){

                    if(this.searchType == 1){

                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("screenTitle", event.getLocation());
                        paramMap.put("viewType", String.valueOf(event.getRequestCode()));
                        paramMap.put("parentType", "search");
                        paramMap.put("deeplinkUrl", "-1");

                        if(event.getRequestCode() == 13){
                            paramMap.put("parentID", event.getLabel());
                            paramMap.put("countryKey", event.getSearchTerm());

                            screenManager.showSchoolsWithLocationAndTitle(getActivity().getFragmentManager(), event.getCards(), event.getLabel(), selectedLocation, paramMap);
                        } else if(event.getRequestCode() == 16){
                            paramMap.put("parentID", event.getSearchTerm());

                            screenManager.showSchoolsWithLocationAndTitle(getActivity().getFragmentManager(), event.getCards(), event.getSearchTerm(), selectedLocation, paramMap);
                        }


                    }
                }
            }
        }
    }

    /**
     * Every tab instance receives this event, so each request code opens a screen only on its own
     * tab; ProgressStopEvent is posted in every case, even when nothing opens.
     */
    public void onEventMainThread(SchoolListReadyEvent event){

        if(event != null){
            if(event.getCards() != null){
                if(isVisible()){

                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("screenTitle", event.getTitle());
                    paramMap.put("parentID", event.getParentId());
                    paramMap.put("parentType", "search");
                    paramMap.put("deeplinkUrl", "-1");

                    switch (event.getRequestCode()){

                        case 1: // Major school list results

                            if(this.searchType == 2){
                                screenManager.showSchoolList4(getActivity().getFragmentManager(), event.getCards(), paramMap);
                            }
                            break;
                        case 9: // Occupation school list results

                            if(searchType == 3){
                                screenManager.showSchoolList3(getActivity().getFragmentManager(), event.getCards(), paramMap);
                            }
                            break;
                        case 6:

                            if(searchType == 0){
                                screenManager.showSchoolList2(getActivity().getFragmentManager(), event.getCards(), paramMap);
                            }
                            break;
                        case 2:

                            // The places list is titled with locationName and needs
                            // selectedLocation, which is set when place details are handled.
                            if(this.searchType == 1){
                                // Uses the location name as the screen title
                                paramMap.put("screenTitle", locationName);

                                if(selectedLocation != null){
                                    screenManager.showSchoolsWithLocation(getActivity().getFragmentManager(), event.getCards(), selectedLocation, paramMap);
                                } else {
                                    Timber.d("Selected location is null, cannot start schools fragment");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        bus.post(new ProgressStopEvent());
    }


    /**
     * Handles plain search results, where filtered cards are the search hits and all cards are the
     * curated cards shown above them.
     */
    public void onEventMainThread(SearchListReadyEvent event){

        bus.post(new RemoveProgressCallbacks());
        // Refreshed from SearchFragment first, so results for any other query fail the check below
        // and are dropped.
        this.searchTerm = SearchFragment.searchText;

        // getCount carries the tab index for this event.
        if(event.getFilteredCards() != null && event.getFilteredCards().size() > 0 && this.searchTerm.equals(event.getQuery())){
            bus.post(new ProgressStopEvent());

            if(searchType == event.getCount()){

                if(this.searchTerm.equals("")){
                    this.searchTerm = event.getQuery();
                }

                setEmptyStateVisible(false);
                bus.post(new HideInitialUiEvent());

                currentCards = event.getFilteredCards();

                ArrayList<CardObject> curatedAndReturnedCards = new ArrayList<CardObject>();

                // Curated cards come first, then the hits; when there are no curated cards the
                // no-suggestion event is tracked.
                if(event.getAllCards() != null && event.getAllCards().size() > 0){
                    curatedAndReturnedCards.addAll(event.getAllCards());
                } else {
                    if(isVisible()){
                        trackNoSuggestionResults();
                    }
                }

                curatedAndReturnedCards.addAll(currentCards);

                // Update the search term
                this.searchTerm = event.getQuery();

                // Clearing the secondary flag makes the scroll listener page this key with plain
                // search.
                persistence.setSecondaryFlag(this.searchType + this.searchTerm, false);

                this.persistence.putPrimaryCards(this.searchType + this.searchTerm, curatedAndReturnedCards);

                resultsAdapter = new SearchResultsListAdapter(getActivity(), curatedAndReturnedCards, event.getQuery());
                resultsList.setAdapter(resultsAdapter);
                resultsAdapter.notifyDataSetChanged();
                updateLastVisiblePosition();
            }
        } else if(event.getFilteredCards() == null && event.getAllCards() == null){
            // Both lists are null: the empty state is shown only if the adapter has no items, so
            // results already on screen stay visible.
            if(this.searchType == event.getCount()){

                // Switches between showing empty state or showing list from cache
                if(this.resultsAdapter.getItemCount() == 0){

                    if(isVisible()){

                        trackNoSearchResults();
                        trackNoSuggestionResults();

                        setEmptyStateVisible(true);
                    }
                }
            }
        } else if(event.getFilteredCards() != null && event.getFilteredCards().size() == 0){
            // No hits and no curated cards follow the same rule: empty state only when nothing is
            // shown.
            if(event.getAllCards() != null && event.getAllCards().isEmpty()){

                if(this.searchType == event.getCount()){
                    if(this.resultsAdapter.getItemCount() == 0){

                        if(isVisible()){

                            trackNoSearchResults();
                            trackNoSuggestionResults();

                            setEmptyStateVisible(true);
                        }
                    }
                }
            } else {
                // Handles case where there are curated cards to show but only no search results
                if(this.searchType == event.getCount()) {

                    // Curated cards but no hits: both empty layouts are hidden and the curated
                    // cards are shown alone and stored as primary cards.
                    if(isVisible()){

                        trackNoSearchResults();

                        if (this.primaryEmptyLayout.getVisibility() == View.VISIBLE) {
                            this.primaryEmptyLayout.setVisibility(View.GONE);
                        }

                        this.secondaryEmptyLayout.setVisibility(View.GONE);
                        this.resultsList.setVisibility(View.VISIBLE);
                        bus.post(new HideInitialUiEvent());

                        ArrayList<CardObject> resultsCards = new ArrayList<CardObject>();

                        if (event.getAllCards() != null && event.getAllCards().size() > 0) {
                            resultsCards.addAll(event.getAllCards());
                        }

                        // Update the search term
                        this.searchTerm = event.getQuery();

                        persistence.setSecondaryFlag(this.searchType + this.searchTerm, false);

                        this.persistence.putPrimaryCards(this.searchType + this.searchTerm, resultsCards);

                        resultsAdapter = new SearchResultsListAdapter(getActivity(), resultsCards, event.getQuery());
                        resultsList.setAdapter(resultsAdapter);
                        resultsAdapter.notifyDataSetChanged();
                        updateLastVisiblePosition();
                    }
                }
            }
        }

        // Cleared in every branch, so the scroll listener may request pages again.
        this.awaitingResults = false;
    }

    public void onEventMainThread(SearchPatternChangeEvent event){
        if(event.getPattern() != null){
            if(event.getPattern().length() > 2){
                if(resultsList.getVisibility() == View.VISIBLE){
                }
            }
            // A typed pattern that differs from searchTerm empties the list and becomes
            // suggestionText, so later appends are accepted only for that pattern.
            if(!this.searchTerm.equals(event.getPattern())){
                this.suggestionText = event.getPattern();
                resultsAdapter.clearItems();
            }
        }
    }

    /**
     * Empties the list and hides both empty layouts, leaving a blank list until new results
     * arrive.
     */
    public void onEventMainThread(SearchScreenSearchTermCleared event){

        resultsAdapter.clearItems();
        resultsAdapter.notifyDataSetChanged();

        primaryEmptyLayout.setVisibility(View.GONE);
        secondaryEmptyLayout.setVisibility(View.GONE);

        this.updateLastVisiblePosition();
    }

    /**
     * On the visible schools tab opens the profile of the loaded school; a null school stops
     * progress and shows a load-error toast.
     */
    public void onEventMainThread(SingularSchoolReadyEvent event){

        if(searchType == 0) {
            if (isVisible()) {

                if (event.getSchool() != null) {

                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("parentID", "schoolSearch");
                    paramMap.put("parentType", "schoolSearch");
                    paramMap.put("deeplinkUrl", "-1");

                    // Push to the next screen out
                    ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), null, paramMap);

                } else {
                    bus.post(new ProgressStopEvent());
                    PopupWidgetUtils.showToast(getActivity(), getString(R.string.error_school_load_failed));
                }
            }
        }
    }

    /**
     * Posts the query as the new suggestion and makes it the search term before checking the
     * cards.
     */
    public void onEventMainThread(SmartSearchListReadyEvent event){

        bus.post(new RemoveProgressCallbacks());
        bus.post(new ProgressStopEvent());

        bus.post(new SuggestionChangeEvent(event.getQuery()));

        this.searchTerm = event.getQuery();

        // Cards are shown only for this tab and when the query still equals suggestionText, so
        // results for an older suggestion are ignored.
        if(event.getCards() != null && event.getCards().size() > 0 && this.searchType == event.getSelectedIndex() && (this.suggestionText.equals(event.getQuery()))) {

            bus.post(new ProgressStopEvent());
            setEmptyStateVisible(false);

            currentCards = event.getCards();

            ArrayList<CardObject> filteredResults = new ArrayList<CardObject>();
            filteredResults.addAll(event.getCards());

            // The secondary flag makes the scroll listener page this key with smart search, and
            // the cards are kept as secondary cards.
            persistence.setSecondaryFlag(this.searchType + event.getQuery(), true);
            persistence.putSecondaryCards(this.searchType + event.getQuery(), filteredResults);

            resultsAdapter = new SearchResultsListAdapter(getActivity(), filteredResults, event.getQuery());
            resultsList.setAdapter(resultsAdapter);
            resultsAdapter.notifyDataSetChanged();
            updateLastVisiblePosition();
        } else if (event.getCards() == null){

            if(this.searchType == event.getSelectedIndex()){
                setEmptyStateVisible(true);
            }
        } else if (event.getCards().size() == 0){
            if(this.searchType == event.getSelectedIndex()){
                setEmptyStateVisible(true);
            }
        }

        // Cleared on every path, so paging can resume.
        this.awaitingResults = false;
    }

    /**
     * When the user leaves, logs whether the last fully visible row holds a School or a City card,
     * along with its position.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Find the last visible position
        int lastFullyVisiblePosition = ((LinearLayoutManager)resultsList.getLayoutManager()).findLastCompletelyVisibleItemPosition();

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap = addSearchParams(paramMap);

        // -1 means no row is fully visible; the upper bound keeps the lookup inside the adapter's
        // items.
        if(resultsAdapter != null && lastFullyVisiblePosition != -1 && lastFullyVisiblePosition < resultsAdapter.getItemCount()) {

            // Adding the row index
            paramMap.put("rowIndex", String.valueOf(lastFullyVisiblePosition));

            // Finds the card at the index of the last fully visible row
            CardObject lastVisibleCard = resultsAdapter.getItems().get(lastFullyVisiblePosition);

            if (lastVisibleCard instanceof School) {
                // It's a school result

                analyticsManager.trackEventWithAttributes("searchScreenSearchSchoolPage", paramMap);
            }

            if (lastVisibleCard instanceof City) {
                // It's a location result

                analyticsManager.trackEventWithAttributes("searchScreenSearchLocationPage", paramMap);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(TextUtils.isEmpty(this.searchTerm)){
            this.searchTerm = SearchFragment.searchText;
        } else {
            // The key uses SearchFragment's current tab, so a tab that is not selected gets cards
            // that the cache handler then ignores.
            List<CardObject> cards = persistence.getCards(SearchFragment.searchType + this.searchTerm);

            if(cards != null && cards.size() > 0){
                CachedListReadyEvent event = new CachedListReadyEvent(cards, this.searchTerm, SearchFragment.searchType);
                onEventMainThread(event);
            }
        }

        // Reconnects the index client disconnected in onDestroy or by the system, if one was
        // already taken.
        if(appIndexClient != null){
            appIndexClient.reconnect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with bus.unregister(this) in onStop. The onEventMainThread handlers belong between these
        // two calls.
        bus.register(this);
    }

    /**
     * Ends every indexing action started by taps, before the bus is unregistered.
     */
    @Override
    public void onStop() {
        if(appIndexClient != null){

            if(!indexedActions.isEmpty()){

                for(final Action action : indexedActions){
                    PendingResult pendingResult = AppIndex.AppIndexApi.end(appIndexClient, action);
                    pendingResult.setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(Result result) {

                            Status status = (Status)result;
                            if(status.isSuccess()){
                                Timber.v("App Indexing: Recorded --> " + action.toString());
                            } else {
                                Timber.d("App Indexing: Error while recording --> " + action.toString());
                            }

                        }
                    });
                }
            }
        }

        // After this no onEventMainThread handler runs until onStart registers again.
        bus.unregister(this);

        super.onStop();
    }

    /**
     * -1 before any adapter exists, otherwise every row the adapter reports.
     */
    public final int getResultCount(){
        return (resultsAdapter == null) ? (-1) : (resultsAdapter.getItemCount());
    }

    public final String getSearchTerm(){
        return this.searchTerm;
    }

    /**
     * Returns the last visible row minus header and suggestion rows, then resets it to -1.
     * Example: position 12 with one header and two suggestions returns 9.
     */
    public final int getLastResultRow(){

        if(this.lastVisiblePosition == -1){
            this.updateLastVisiblePosition();
        }

        if(resultsAdapter != null) {
            Timber.d("Last row before subtracting headers :" + this.lastVisiblePosition);
            this.lastVisiblePosition -= (resultsAdapter.getHeaderCount() + resultsAdapter.getSuggestionCount());
            Timber.d("Last row after subtracting headers : "  + this.lastVisiblePosition);
        }

        int value = new Integer(this.lastVisiblePosition);
        // The reset makes the next call measure afresh from the layout manager.
        this.lastVisiblePosition = -1;
        return value;
    }
}
