/*
 * Shows a paged list of school cards for one list kind chosen by listType (geo point, curated,
 * major, occupation, location, state or country) and reports list activity to analytics. A factory
 * seeds the cards and reads parentId, the title, the source type and the country key from an
 * argument map. onCreateView then builds the toolbar, the adapter, the scroll pager and view
 * tracking, and indexes the cards. Loading is asynchronous: loadSchools and onFragmentVisible call
 * the API helper, and results come back as EventBus events handled by the onEventMainThread
 * methods, which are delivered only while the fragment is registered between onStart and onStop.
 * Tapping a card requests that school's details, and the SingularSchoolReadyEvent reply opens the
 * school profile, while onResume, prepareScreenData and onStop send landed, exited, highest-row,
 * my-schools and items-shown events built largely by fillListParams.
 */
package com.fenvalia.student.fragments;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.adapters.CardListAdapter;
import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;
import com.fenvalia.student.events.EmptyResultsListEvent;
import com.fenvalia.student.events.FilteredSchoolListEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ListLoaderShowEvent;
import com.fenvalia.student.events.PlacesSchoolListReadyEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SchoolListReadyEvent;
import com.fenvalia.student.events.SingularSchoolReadyEvent;
import com.fenvalia.student.events.SortingOptionChangedEvent;
import com.fenvalia.student.events.UserHasLeftEvent;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.MajorSearchResultCard;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.services.AppIndexingService;
import com.fenvalia.student.utils.Constants;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.CardView;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SchoolsFragment extends CardListFragment {

    @Inject AnimatedBrainProgressDialog loadingDialog;
    @Inject SchooldApiHelper apiHelper;
    @Inject LocationHelper locationHelper;
    @Inject UserHelper userHelper;
    @Inject DeepLinkHelper deepLinkHelper;
    @Inject EventBus bus;
    @Inject PopupWidgetUtils popups;

    /**
     * Serves as the list id for geo point, state and country lists and is sent to the geo point
     * API. Only the three-argument factory sets it, so otherwise it stays null and ids fall back
     * to parentId.
     */
    Location location;
    private GoogleApiClient googleApiClient;
    private AppIndexingService appIndexingService;
    /**
     * Argument map from the factory, which readArguments copies into fields.
     */
    private HashMap<String, String> screenArguments;
    private String countryKey;
    String screenTitle;
    /** Identifies list type - geo point, curated, occupation, major, location, state or country **/
    int listType = 1;
    String parentId, parentType;
    /**
     * True while a page request is outstanding, and it blocks scroll-triggered loads. It is
     * cleared when the item count grows past previousTotalItemCount, when a
     * FilteredSchoolListEvent arrives, or when setInitialList replaces the list.
     */
    boolean loadingMore = false;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Item count recorded the last time the scroll listener cleared loadingMore. It starts at 0,
     * so the first scroll after a request with any items present clears the flag.
     */
    int previousTotalItemCount = 0;
    /**
     * How many items before the end of the list the next page is requested.
     */
    int visibleThreshold = 7;
    /**
     * Distinct "cardType_objectId" keys of cards attached to the RecyclerView. Its size drives the
     * highest-row estimate in onStop, and it is emptied after the items-shown event.
     */
    HashSet viewedItems = new HashSet();
    private ArrayList<Action> indexActions = new ArrayList<>();
    /**
     * Adapter position of the last tapped card, reported as rowIndex when the school details
     * arrive.
     */
    int clickedRowIndex;
    /**
     * Time of the previous accepted or dropped share tap in milliseconds, used to ignore taps less
     * than a second apart.
     */
    long lastClickTime  = 0;
    @SuppressWarnings("CanBeFinal")
    @Inject  ScreenManager screenManager;
    /**
     * Set by UserHasLeftEvent so that the next initContent re-marks the screen instead of sending
     * a landed event.
     */
    private boolean userHasLeft = false;
    /**
     * Major of the last tapped card, whose cipcode is passed to the profile for occupation lists.
     */
    MajorSearchResultCard major;
    private String sourceType;

    public static SchoolsFragment newInstance(List<CardObject> cards, Location location,
                                              HashMap<String, String> params) {
        SchoolsFragment fragment = new SchoolsFragment();
        fragment.cards = cards;
        fragment.hasInitialCards = true;
        fragment.location = location;
        fragment.screenArguments = params;
        // readArguments runs before any lifecycle call, so parentId and screenTitle are ready for
        // onCreateView.
        fragment.readArguments();
        return fragment;
    }

    public static SchoolsFragment newInstance(List<CardObject> cards,
                                              HashMap<String, String> params) {
        // location stays null here, so loadSchools for a geo point list built this way only logs
        // and sends no request.
        SchoolsFragment fragment = new SchoolsFragment();
        fragment.cards = cards;
        fragment.hasInitialCards = true;
        fragment.screenArguments = params;
        fragment.readArguments();
        return fragment;
    }

    /** Fills a hash map with analytics parameters shared by most schools list events **/
    private HashMap fillListParams(HashMap<String, String> params) {
        // Clears the given map, then sets schoolListTitle, parentID and parentType, and also
        // overwrites the parentType field. Example: a geo point list at latitude 40.5 and
        // longitude -74.25 gets parentID "40.5_-74.25", and a type missing from
        // Constants.uriTypeNames gets parentType "-1".
        params.clear();
        params.put("schoolListTitle", screenTitle);
        if (listType == 0 && location != null){
            params.put("parentID", location.getLatitude() + "_" + location.getLongitude());
        } else{
            params.put("parentID", parentId);
        }
        parentType = Constants.uriTypeNames.get(listType);
        if (parentType != null)
            params.put("parentType", parentType);
        else
            params.put("parentType", "-1");
        return params;
    }

    private void indexSchoolCards(List<CardObject> cards) {

        // The service is fetched once from the host activity and cached, and the cast requires the
        // host to be a BaseActivity.
        if (appIndexingService == null) {
            appIndexingService = ((BaseActivity) getActivity()).getIndexingService();
        }

        if (appIndexingService != null) {
            // A client from the location helper is attached only if the service has none, before
            // indexing starts.
            if (!appIndexingService.hasClient()) {
                appIndexingService.attachClient(locationHelper);
            }
            appIndexingService.startIndexing(cards);

        } else {
        	Timber.d("Indexing service is null!!!!");
        }
    }

    /** Calls API to get a paginated list of schools, filtered by location or criteria chosen **/
    private void loadSchools(final boolean clean, boolean shouldRefreshCache) {

        // Only the state list also passes countryKey. A listType with no case here, such as the
        // default 1, sends no request.
        switch (listType) {
            case 0: // geo point
                if (null != location) {
                    apiHelper.getListOfSchoolCardsForGeoPoint(clean, shouldRefreshCache, location,
                                            screenTitle, -1);
                } else {
                    Timber.d("Location required for getting school cards is null");
                }
                break;
            case 2: // curated
                apiHelper.getListOfSchoolsForCuratedCard(clean, shouldRefreshCache, parentId,
                        screenTitle, -1);
                break;
            case 4: // major
                apiHelper.getListOfSchoolsForMajorCipCode(clean, shouldRefreshCache, parentId,
                        screenTitle, -1);
                break;
            case 3: // occupation
                apiHelper.getListOfSchoolsWithOccupationCode(clean, shouldRefreshCache, parentId,
                        screenTitle, -1);
                break;
            case 5: // location
                apiHelper.getListOfSchoolCardsForCsaId(clean, shouldRefreshCache, parentId,
                        screenTitle, -1);
                break;
            case 7: // country
                apiHelper.getListOfSchoolCardsForCountry(clean, shouldRefreshCache, parentId,
                        screenTitle, -1);
                break;
            case 6: // state
                apiHelper.getListOfSchoolCardsForState(clean, shouldRefreshCache, parentId, countryKey,
                        screenTitle, -1);
                break;
        }
        // Only a clean reload jumps back to the top, and paging loads leave the scroll position
        // alone.
        if (clean) {
            recyclerView.scrollToPosition(0);
        }
    }


    /**
     * Replaces the list contents with cards and builds a new adapter around the same cards
     * object. loadingMore is reset so scroll paging can fire again.
     */
    private void setInitialList(List<CardObject> cards) {

        Timber.d("Starting an initial school list of " + cards.size() + " items.");

        // Clearing the needs-refresh flag here stops onFragmentVisible from requesting the same
        // reload again.
        if (screenManager.isSchoolsNeedsRefresh()) {
            screenManager.clearSchoolsNeedsRefresh();
            this.cards.clear();
        }


        if (this.cards  != null) this.cards.clear();

        // Cards are copied into the existing list object instead of replacing it, so the object
        // the adapter is built on stays the same.
        for (int i = 0; i < cards.size(); i++) {
            this.cards.add(cards.get(i));
        }
        loadingMore = false;
        // Unlike the adapter in onCreateView, this one always gets parentId as its list id, even
        // for geo point lists. Its click listener starts the detail request and records the row
        // and major for the SingularSchoolReadyEvent handler.
        adapter = new CardListAdapter(this.cards, getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardObject currentCard = ((CardView) v).getCardObject();
                apiHelper.getASchool(currentCard.getUniqueId(), true);
                clickedRowIndex = recyclerView.getChildLayoutPosition(v);
                if (currentCard != null && currentCard.getResult() != null)
                    major = currentCard.getResult().getMajor();
            }
        }, cardOptions, parentId, listType, screenTitle);
        recyclerView.setAdapter(adapter);
        bus.post(new ProgressStopEvent());
    }

    private void readArguments() {

        // A key missing from the map sets its field to null, and a null or empty map leaves all
        // four fields unchanged.
        if (screenArguments != null && !screenArguments.isEmpty()) {

            parentId = screenArguments.get("parentID");
            screenTitle = screenArguments.get("screenTitle");
            sourceType = screenArguments.get("parentType");
            countryKey = screenArguments.get("countryKey");
        }
    }

    @Override
    public final void setToolbarTitle(String sortingTitle) {

        super.setToolbarTitle(sortingTitle);
        // Each sort choice shown in the toolbar also sends schoolListSortTypeChosen, carrying the
        // shared list parameters plus the sort title.
        HashMap params = fillListParams(new HashMap<String, String>());
        params.put("schoolListSortType", sortingTitle);
        analyticsManager.trackEventWithAttributes("schoolListSortTypeChosen", params);
    }


    /**
     * Any other value is stored as given, so an unknown type falls to the default branch or does
     * nothing in the load and analytics switches.
     */
    public final void setListType(int listType) {
        // State and country card types map onto the state and country list types
        if (listType == 13)
            this.listType = 6;
        else if (listType == 16)
            this.listType = 7;
        else
            this.listType = listType;
    }

    public final void setScreenTitle(String title) {
        screenTitle = title;
    }

    @Override
    protected final boolean hasBaseActivity() {
        // Besides reporting whether the host is a BaseActivity, this marks the school list as that
        // activity's current screen.
        if (super.hasBaseActivity()) {
            ((BaseActivity) getActivity()).setCurrentScreen("schoolListScreen");
            return true;
        }
        return false;
    }

    @Override
    protected final void initContent() {

        // When the user has left or another screen was current, this call only records the school
        // list as current and clears the flag. The landed event is sent only when the screen was
        // already current and the user had not left.
        if (userHasLeft || !ScreenManager.getCurrentScreen().equals("schoolListScreen")) {
            ScreenManager.setCurrentScreen("schoolListScreen");
            userHasLeft = false;
        } else {

            HashMap params = new HashMap();
            parentType = Constants.uriTypeNames.get(listType);
            if (parentType != null)
                params.put("schoolListType", parentType);
            else
                params.put("schoolListType", "-1");

            params.put("schoolListTitle", screenTitle);
            switch (listType) {
                case 2: // curated
                    // The list counts as opened from a deep link only when a pending deep link has
                    // this list's id and its path equals parentId. onResume clears that deep link
                    // after this runs.
                    if (deepLinkHelper.hasDeepLink()
                            && deepLinkHelper.getDeepLinkId() == 2
                            && deepLinkHelper.getPath().equals(parentId)) {
                        params.put("sourceType", "deepLink");
                        if (!TextUtils.isEmpty(deepLinkHelper.getReferrer()))
                            params.put("deeplinkUrl", deepLinkHelper.getReferrer());
                        else
                            params.put("deeplinkUrl", "-1");
                    } else {
                        params.put("sourceType", sourceType);
                        params.put("deeplinkUrl", "-1");
                    }

                    params.put("schoolListId", parentId);
                    break;
                case 4: // major
                    if (deepLinkHelper.hasDeepLink()
                            && deepLinkHelper.getDeepLinkId() == 4
                            && deepLinkHelper.getPath().equals(parentId)) {
                        params.put("sourceType", "deepLink");
                        if (!TextUtils.isEmpty(deepLinkHelper.getReferrer()))
                            params.put("deeplinkUrl", deepLinkHelper.getReferrer());
                        else
                            params.put("deeplinkUrl", "-1");
                    } else {
                        params.put("sourceType", sourceType);
                        params.put("deeplinkUrl", "-1");
                    }
                    params.put("schoolListId", parentId);
                    break;

                case 3: // occupation
                    if (deepLinkHelper.hasDeepLink()
                            && deepLinkHelper.getDeepLinkId() == 3
                            && deepLinkHelper.getPath().equals(parentId)) {
                        params.put("sourceType", "deepLink");
                        if (!TextUtils.isEmpty(deepLinkHelper.getReferrer()))
                            params.put("deeplinkUrl", deepLinkHelper.getReferrer());
                        else
                            params.put("deeplinkUrl", "-1");
                    } else {
                        params.put("sourceType", sourceType);
                        params.put("deeplinkUrl", "-1");
                    }

                    params.put("schoolListId", parentId);
                    break;

                case 5: // location
                    // The location list matches deep link id 1 rather than its own list type 5.
                    if (deepLinkHelper.hasDeepLink()
                            && deepLinkHelper.getDeepLinkId() == 1
                            && deepLinkHelper.getPath().equals(parentId)) {
                        params.put("sourceType", "deepLink");
                        if (!TextUtils.isEmpty(deepLinkHelper.getReferrer()))
                            params.put("deeplinkUrl", deepLinkHelper.getReferrer());
                        else
                            params.put("deeplinkUrl", "-1");
                    } else {
                        params.put("sourceType", sourceType);
                        params.put("deeplinkUrl", "-1");
                    }

                    params.put("schoolListId", parentId);
                    break;


                case 7: // country
                    // fall-through
                case 0: // geo point
                    // fall-through
                case 6: // state
                    // Geo point, state and country lists use coordinates as their id and send no
                    // schoolListId when location is null.
                    params.put("sourceType", sourceType);
                    if (location != null)
                        params.put("schoolListId", location.getLatitude()
                                + "_" + location.getLongitude());

                    params.put("deeplinkUrl", "-1");
                    break;


                // Any other type reports parentId and the source type read from the arguments.
                default:
                    params.put("sourceType", sourceType);
                    params.put("schoolListId", parentId);
                    params.put("deeplinkUrl", "-1");
                    break;
            }
            analyticsManager.trackEventWithAttributes("schoolListLanded", params);
        }
    }

    /**
     * Reloads the school list when it has been marked for refresh.
     */
    @Override
    public final void onFragmentVisible() {
        // Runs the same per-type requests as loadSchools(true, true), but without scrolling to the
        // top. The flag is left set here and cleared by setInitialList.
        if (screenManager.isSchoolsNeedsRefresh()) {
            switch (listType) {
                case 0: // geo point
                    if (null != location) {
                        apiHelper.getListOfSchoolCardsForGeoPoint(true, true, location,
                                                                screenTitle, -1);
                    } else {
                        Timber.d("Location required for getting school cards is null");
                    }
                    break;
                case 2: // curated
                    apiHelper.getListOfSchoolsForCuratedCard(true, true, parentId, screenTitle, -1);
                    break;
                case 4: // major
                    apiHelper.getListOfSchoolsForMajorCipCode(true, true, parentId, screenTitle, -1);
                    break;
                case 3: // occupation
                    apiHelper.getListOfSchoolsWithOccupationCode(true, true,
                            parentId, screenTitle, -1);
                    break;
                case 5: // location
                    apiHelper.getListOfSchoolCardsForCsaId(true, true, parentId, screenTitle, -1);
                    break;
                case 6: // state
                    apiHelper.getListOfSchoolCardsForState(true, true, parentId, countryKey,
                            screenTitle, -1);
                    break;
                case 7: // country
                    apiHelper.getListOfSchoolCardsForCountry(true, true, parentId, screenTitle, -1);
                    break;
            }
        }
    }

    /**
     * Fires the analytics event for leaving the school list.
     */
    @Override
    protected final void prepareScreenData() {
        super.prepareScreenData();

        HashMap params = new HashMap();
        // Unlike the other events, a type missing from Constants.uriTypeNames is sent as null
        // here, not "-1". State and country lists get no schoolListId.
        params.put("schoolListType", Constants.uriTypeNames.get(listType));
        params.put("schoolListTitle", screenTitle);

        switch (listType) {
            case 0: // geo point
                if (location != null)
                    params.put("schoolListId",
                            location.getLatitude() + "_" + location.getLongitude());
                break;
            case 2: // curated
                params.put("schoolListId", parentId);
                break;
            case 4: // major
                params.put("schoolListId", parentId);
                break;
            case 3: // occupation
                params.put("schoolListId", parentId);
                break;
            case 5: // location
                params.put("schoolListId", parentId);
                break;
        }
        analyticsManager.trackEventWithAttributes("schoolListExited", params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The location client is built once, kept for indexing, and disconnected in onDestroy.
        if (locationHelper != null) {
            if (! locationHelper.hasClient()) {
                locationHelper.buildClient(getActivity());
            }
            googleApiClient = locationHelper.getClient();
        }

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Geo point (0), state (6) and country (7) lists get no share action
        if (listType == 0 ||
                listType == 6 ||
                listType == 7 ||
                cards == null || cards.isEmpty()) {
            // An empty or missing card list also gets the plain menu with no click handler, since
            // there is nothing to share.
            setupMenuToolbar(v, screenTitle != null ? screenTitle : getString(R.string.top_schools),
                    R.menu.menu_schools_fragment, null, bus);
        } else {
            setupMenuToolbar(v, screenTitle != null ? screenTitle : getString(R.string.top_schools),
                    R.menu.menu_list_fragment_for_each_group, new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {
                                case R.id.action_share:

                                    // Taps under 1000 ms apart only reset the timer, so a burst of
                                    // rapid taps keeps being dropped.
                                    if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                                        Timber.d("Clicked too fast");
                                        lastClickTime = System.currentTimeMillis();
                                    } else {
                                        Timber.d("Clicked on normal speed");
                                        lastClickTime = System.currentTimeMillis();
                                        // Sharing needs both a title and parentId, and without
                                        // them the tap does nothing.
                                        if (!TextUtils.isEmpty(screenTitle) && !TextUtils.isEmpty(parentId)) {
                                            String shareUrl = "";
                                            HashMap params = new HashMap();
                                            switch (listType) {

                                                case 2: // curated
                                                    shareUrl = "http://www.collegefinder.example/curated/?id=" + parentId;
                                                    params.put("list-type", "curated");
                                                    break;
                                                case 4: // major
                                                    shareUrl = "http://www.collegefinder.example/majors/?id=" + parentId;
                                                    params.put("list-type", "major");
                                                    break;
                                                case 3: // occupation
                                                    shareUrl = "http://www.collegefinder.example/occupations/?id=" + parentId;
                                                    params.put("list-type", "career");
                                                    break;
                                                case 0: // geo point
                                                    if (null != location) {
                                                        apiHelper.getListOfSchoolCardsForGeoPoint(true, true, location,
                                                                screenTitle, -1);
                                                    }
                                                    break;
                                                case 5: // location
                                                    shareUrl = "http://www.collegefinder.example/locations/?id=" + parentId;
                                                    params.put("list-type", "location");
                                                    break;
                                                default: {
                                                    Timber.d("One of the unknown school list types,cannot complete sharing");
                                                }
                                            }
                                            // params stays empty for types with no share URL case,
                                            // so no share request and no share event is sent for
                                            // them.
                                            if (params.size() > 0) {
                                                apiHelper.getShareDataForSchoolLists(getActivity(), shareUrl, params, screenTitle);
                                                HashMap shareEventParams = new HashMap();
                                                shareEventParams.put("shareURL", shareUrl);
                                                shareEventParams.put("schoolListTitle", screenTitle);
                                                if ((listType == 0 || listType == 6 || listType == 7) && location != null) {
                                                    shareEventParams.put("schoolListId",
                                                            location.getLatitude() + "_" + location.getLongitude());
                                                } else {
                                                    shareEventParams.put("schoolListId", parentId);
                                                }
                                                parentType = Constants.uriTypeNames.get(listType);
                                                if (parentType != null)
                                                    shareEventParams.put("schoolListType", parentType);
                                                else
                                                    shareEventParams.put("schoolListType", "-1");

                                                analyticsManager.trackEventWithAttributes("schoolListShareButtonTapped", shareEventParams);
                                            }
                                        }
                                    }
                            }

                            // Returning false leaves the menu click unconsumed.
                            return false;
                        }
                    }, bus);
        }


        // Offset the toolbar below the status bar on API 21 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout.LayoutParams layoutParams =  (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }

        if (cards != null && cards.size() > 0) {

            String id;
            // The adapter's list id follows the analytics rule: coordinates for geo point, state
            // and country lists that have a location, and parentId otherwise.
            if ((listType == 0 || listType == 6 || listType == 7) && location != null)
                id = location.getLatitude() + "_" + location.getLongitude();
            else
                id = parentId;


            adapter = new CardListAdapter(cards, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardObject currentCard = ((CardView) v).getCardObject();
                    apiHelper.getASchool(currentCard.getUniqueId(), true);
                    clickedRowIndex = recyclerView.getChildLayoutPosition(v);
                    major = currentCard.getResult().getMajor();
                }
            }
            , cardOptions, id, listType, screenTitle);

            recyclerView.setAdapter(adapter);

            // Each attached card is recorded once as viewed, and the set ignores repeats, so
            // scrolling back does not inflate the count.
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (view instanceof CardView) {
                        CardObject currentCard = ((CardView) view).getCardObject();
                        if (currentCard != null && currentCard.getResult() != null) {
                            String uniqueId = currentCard.getResult().getCardType() + "_" + currentCard.getResult().getObjectId();
                            viewedItems.add(uniqueId);
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // A page is requested when the items beyond the visible window come within
                    // visibleThreshold and the user is not scrolling up. Example: with 40 items, 6
                    // on screen and first visible 27, 40 - 6 = 34 <= 27 + 7 = 34, so
                    // loadSchools(false, false) runs and loadingMore is set.
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (loadingMore) {
                        if (totalItemCount > previousTotalItemCount) {
                            loadingMore = false;
                            previousTotalItemCount = totalItemCount;
                        }
                    }
                    if (!loadingMore
                            && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold) && dy >= 0) {
                        loadSchools(false, false);
                        loadingMore = true;
                    }
                }
            });

        } else {
            // With no cards, the empty-results layout replaces the content layout, and no paging
            // or view tracking is set up.
            if (v != null) {
                RelativeLayout emptyResultsLayout = (RelativeLayout) v.findViewById(R.id.empty);

                TextView empty_title = (TextView) v.findViewById(R.id.empty_title);
                TextView empty_message = (TextView) v.findViewById(R.id.empty_message);
                if (empty_title != null)
                    empty_title.setTypeface(Fonts.getRobotoMedium(getActivity()));

                if (empty_message != null)
                    empty_message.setTypeface(Fonts.getRobotoRegular());

                if (emptyResultsLayout != null) {
                    emptyResultsLayout.setVisibility(View.VISIBLE);
                }
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
            }
        }

        // Stops the progress indicator whether or not cards were shown.
        bus.post(new ProgressStopEvent());

        // Indexing runs only when there are cards and a Google API client could be obtained.
        if (null != cards && !cards.isEmpty()) {
            List<CardObject> cards = this.cards;
            if (googleApiClient == null && locationHelper != null) {
                googleApiClient = locationHelper.getClient();
            }
            if (googleApiClient != null) {
                indexSchoolCards(cards);
            } else {
            	Timber.d("GoogleApiClient is null!!!");
            }

        }

        // The search button opens search and reports the list it was tapped from, with "-1" for
        // the school fields since no school is involved.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenManager.openSearch(getActivity());
                HashMap params = new HashMap<>();
                params.put("action", "search");
                params.put("screen", "schoolListScreen");

                parentType = Constants.uriTypeNames.get(listType);
                if (!TextUtils.isEmpty(parentType))
                    params.put("schoolListType", parentType);
                else
                    params.put("schoolListType", "-1");

                if ((listType == 0 || listType == 6 || listType == 7) && location != null) {
                    params.put("schoolListId", location.getLatitude() + "_" + location.getLongitude());
                } else {
                    params.put("schoolListId", parentId);
                }
                params.put("schoolListTitle", screenTitle);
                params.put("schoolId", "-1");
                params.put("schoolName", "-1");

                analyticsManager.trackEventWithAttributes("floatingActionButtonTapped", params);
            }
        });


        return v;
    }

    @Override
    public void onDestroy() {
        // Disconnects the client taken from the location helper and drops pending indexing actions
        // before the superclass teardown.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (indexActions != null && !indexActions.isEmpty()) indexActions.clear();
        super.onDestroy();
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(FilteredSchoolListEvent event) {
        Timber.d("Calling back for pagination with a school list of " + event.getSchools().size() + " items.");

        // A page result is appended to the shared cards list and the adapter is refreshed.
        // Clearing loadingMore lets the scroll listener ask for the next page.
        loadingMore = false;

        if (event.getSchools() != null && event.getSchools().size() > 0) {
            cards.addAll(event.getSchools());
        }
        adapter.notifyDataSetChanged();
        // Only the newly arrived page is indexed, not the whole list.
        indexSchoolCards(event.getSchools());

        bus.post(new ProgressStopEvent());
    }

    /**
     * The loader row is added to or removed from the adapter on these events, and the cast
     * requires the adapter to be a CardListAdapter.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ListLoaderShowEvent event) {
        ((CardListAdapter) adapter).addLoadingItem();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ListLoaderHideEvent event) {
        ((CardListAdapter) adapter).removeLoadingItem();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final SchoolListReadyEvent event) {
        // Both ready events replace the whole list through setInitialList.
        setInitialList(event.getCards());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final EmptyResultsListEvent event) {
        // An empty result only stops the progress indicator and leaves the current cards in place.
        bus.post(new ProgressStopEvent());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final PlacesSchoolListReadyEvent event) {
        setInitialList(event.getCards());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final SingularSchoolReadyEvent event) {
        // A null school stops progress and shows a toast instead of opening the profile.
        if (event.getSchool() != null) {
            HashMap params = fillListParams(new HashMap<String, String>());
            params.put("deeplinkUrl", "-1");
            // The profile receives the list parameters without the title.
            params.remove("schoolListTitle");
            // The cipcode passed to the profile depends on the list. Major lists pass parentId,
            // and occupation lists pass the tapped card's major cipcode when present. Other lists
            // pass the code saved with the school in User.getMySchools, looked up by its IPEDS id,
            // or null.
            if (listType  == 4){
                ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), parentId, params);
            }else if (listType == 3) {
                if (major != null && major.getCipcode() != null)
                    ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), major.getCipcode(), params);
                else
                    ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), parentId, params);
            } else {
                if (User.getMySchools().containsKey(event.getSchool().getIdIpeds())) {
                    ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), User.getMySchools().get(event.getSchool().getIdIpeds()).getCipcode(), params);
                } else {
                    ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), null, params);
                }
            }

            School school = event.getSchool();

            HashMap baseEventParams = fillListParams(new HashMap<String, String>());

            // The tap event renames schoolListTitle to parentTitle and adds the tapped row, school
            // id and school name.
            if (baseEventParams.containsKey(("schoolListTitle"))) {
                baseEventParams.put("parentTitle", baseEventParams.get("schoolListTitle"));
                baseEventParams.remove("schoolListTitle");
            }

            baseEventParams.put("rowIndex", String.valueOf(clickedRowIndex));
            baseEventParams.put("schoolId", String.valueOf(school.getIdIpeds()));
            baseEventParams.put("schoolName", school.getName());

            analyticsManager.trackEventWithAttributes("schoolCardSchoolTapped", baseEventParams);
        } else {
            bus.post(new ProgressStopEvent());
            PopupWidgetUtils.showToast(getActivity(), getString(R.string.something_went_wrong));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SortingOptionChangedEvent event) {
        // A new sort order reloads from the first page and refreshes the cache.
        loadSchools(true, true);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserHasLeftEvent event) {
        userHasLeft = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // initContent must run before the deep link is cleared below, since it checks that same
        // deep link to tag the landed event as "deepLink".
        hasBaseActivity();
        initContent();

        String sourceType = "";

        // State and country lists report the "geoPoint" subtype. A type with no case here sets no
        // subtype and sends no screen event.
        switch (listType) {
            case 0: // geo point
                sourceType = "geoPoint";
                break;

            case 2: // curated
                sourceType = "curated";
                if (deepLinkHelper.hasDeepLink()
                        && deepLinkHelper.getDeepLinkId() == 2
                        && deepLinkHelper.getPath().equals(parentId)) {
                    deepLinkHelper.clear();
                }
                break;

            case 3: // occupation
                sourceType = "occupation";
                if (deepLinkHelper.hasDeepLink()
                        && deepLinkHelper.getDeepLinkId() == 3
                        && deepLinkHelper.getPath().equals(parentId)) {
                    deepLinkHelper.clear();
                }
                break;

            case 4: // major
                sourceType = "major";
                if (deepLinkHelper.hasDeepLink()
                        && deepLinkHelper.getDeepLinkId() == 4
                        && deepLinkHelper.getPath().equals(parentId)) {
                    deepLinkHelper.clear();
                }
                break;

            case 5: // location
                sourceType = "location";
                if (deepLinkHelper.hasDeepLink()
                        && deepLinkHelper.getDeepLinkId() == 1
                        && deepLinkHelper.getPath().equals(parentId)) {
                    deepLinkHelper.clear();
                }
                break;

            case 7: // country
                sourceType = "geoPoint";
                break;

            case 6: // state
                sourceType = "geoPoint";
                break;
        }

        if (!TextUtils.isEmpty(sourceType)) {
            analyticsManager.trackScreenWithSubtype("schoolListScreen", sourceType);
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        if (bus != null)
            bus.register(this);

        // A breadcrumb is left only when a title is known.
        if (!TextUtils.isEmpty(screenTitle))
            HelpShiftHelper.leaveBreadcrumbWithSource("schoolListScreen", screenTitle);
    }

    @Override
    public void onStop() {

        // Unregistering first means no more list events reach this fragment while the events below
        // are built.
        if (bus != null) bus.unregister(this);

        apiHelper.updatePinnedScools();
        HashMap eventParams = fillListParams(new HashMap<String, String>());

        int currentPosition = getLastVisiblePosition();

        // The row index is the number of distinct viewed cards minus one: 12 viewed gives cards
        // index 11. If no card was viewed, or the index is past the list or points at a null card,
        // the current scroll position is used.
        int indexOfLastItem = viewedItems.size() - 1;
        if (cards != null) {
            if (indexOfLastItem == -1 || indexOfLastItem >= cards.size() || cards.get(indexOfLastItem) == null) {
                indexOfLastItem = currentPosition;
            }
            if (indexOfLastItem != -1 && indexOfLastItem < cards.size() && cards.get(indexOfLastItem) != null) {
                CardObject currentCard = cards.get(indexOfLastItem);
                if (currentCard != null) {
                    eventParams.put("schoolId", currentCard.getUniqueId());
                }
                // rowIndex is null when nothing was viewed, even though a schoolId taken from the
                // scroll position may still be sent.
                if (viewedItems != null && !viewedItems.isEmpty())
                    eventParams.put("rowIndex", String.valueOf(indexOfLastItem));
                else
                    eventParams.put("rowIndex", null);

                analyticsManager.trackEventWithAttributes("schoolListHighestRow", eventParams);


            }
        }

        eventParams = fillListParams(new HashMap<String, String>());
        if (eventParams.containsKey("schoolListTitle")) {
            eventParams.put("parentTitle", eventParams.get("schoolListTitle"));
            eventParams.remove("schoolListTitle");
        }

        HashSet mySchoolsIpedsIds = new HashSet();

        // mySchoolsUpdated is sent only when the user has saved schools and there are pending
        // saves or removals. It carries every saved IPEDS id joined by commas.
        if (User.getMySchools().size() > 0) {
            if (User.getMySchoolsToRemove().size() > 0 || User.getMySchoolsToSave().size() > 0) {

                mySchoolsIpedsIds.addAll(User.getMySchools().keySet());

                String ids = TextUtils.join(",", mySchoolsIpedsIds);
                Timber.d("List of my schools ipeds id :" + ids);

                eventParams.put("mySchools", ids);
                analyticsManager.trackEventWithAttributes("mySchoolsUpdated", eventParams);
            }

        }

        HashMap listParams = fillListParams(new HashMap<String, String>());
        if (listParams.containsKey("schoolListTitle")) {
            listParams.put("parentTitle", listParams.get("schoolListTitle"));
            listParams.remove("schoolListTitle");
        }

        // Viewed keys are sent joined by commas and then cleared, so the next stop reports only
        // cards seen after this one.
        if (viewedItems != null && !viewedItems.isEmpty()) {
            String list = TextUtils.join(",", viewedItems);
            Timber.d("Items viewed   :" + viewedItems);
            listParams.put("items", list);
            analyticsManager.trackEventWithAttributes("schoolsListItemsShown", listParams);
            viewedItems.clear();
        }

        if (loadingDialog.isShowing()) bus.post(new ProgressStopEvent());

        super.onStop();
    }
}
