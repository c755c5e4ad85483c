/*
 * Lets the user pick a high school (searchType 0) or a college (searchType 1) from place search
 * results in a profile flow. Typed text longer than two characters schedules a debounced search
 * through LocationHelper. Results come back as EventBus events, handled on the main thread, which
 * either fill the list or show the empty view. A tapped row updates the local user and sends the
 * choice to the server through apiHelper. The server reply, another bus event, logs old and new
 * values and then either opens the college search or returns to the profile. currentQuery,
 * searchType and adapter are shared between the listeners, the delayed search tasks and the event
 * handlers, and bus events reach the fragment only between onStart and onStop.
 */
package com.fenvalia.student.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.activities.ProfileActivity;
import com.fenvalia.student.adapters.PlacesSearchListAdapter;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.analytics.LocalyticsHelper;
import com.fenvalia.student.events.GooglePredictionsFromWebServiceEvent;
import com.fenvalia.student.events.NavigationDrawerCloseEvent;
import com.fenvalia.student.events.NavigationDrawerIsOpeningEvent;
import com.fenvalia.student.events.NoResultsReadyEvent;
import com.fenvalia.student.events.PlacesListReadyEvent;
import com.fenvalia.student.events.ProgressStartEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.UserFieldUpdatedEvent;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.GooglePlaceFromWebServiceGson;
import com.fenvalia.student.utils.AnalyticsConstants;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.utils.StringUtils;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Used for finding the user's high school and college
 */
public class CurrentSchoolSearchFragment extends BaseFragment {

    /**
     * Filled by the generated inject adapter; package-private access is what lets that adapter
     * assign them.
     */
    @Inject           EventBus bus;
    @Inject           LocationHelper locationHelper;
    @Inject           PopupWidgetUtils popups;
    @Inject           UserHelper userHelper;
    @Inject           AnalyticsManager analyticsManager;
    @Inject           SchooldApiHelper apiHelper;
    /**
     * Latest search text; the delayed search tasks and the event handlers read it when they run,
     * not when they were scheduled.
     */
    protected         String currentQuery;
    private           SearchView searchView;
    private           ListView listView;
    LinearLayout emptyView;
    private           ImageView emptyIcon;
    private           TextView emptyText;
    PlacesSearchListAdapter adapter;
    /**
     * The query as it was before the latest text change, reported as searchText when the box is
     * cleared.
     */
    String previousQuery;
    /**
     * Stays -1 until set from newInstance or the arguments; any value other than 0 or 1 schedules
     * no search and sets no screen name.
     */
    int searchType = -1; // 0 - high school | 1- college
    /**
     * Bound to the thread that builds the fragment; both search runnables are posted and cancelled
     * through it.
     */
    private Handler handler = new Handler();
    /**
     * Last tapped row index, handed to ProfileActivity as the row index.
     */
    int selectedPosition = -1;
    /**
     * Passed on as the tap-tracking flag; it is only read in this class, so it stays true.
     */
    boolean isSelectionActive = true;

    public CurrentSchoolSearchFragment() {
        new ResultCallback() {
            @Override
            public void onResult(Result result) {

            }
        };
    }

    /**
     * Keeps the type both in the field and in the arguments bundle; onCreateView reads it back
     * from the bundle, so a recreated fragment keeps its type. Injection happens here, so the
     * helpers are set before onCreateView. For example, newInstance(1) gives a college search.
     */
    public static CurrentSchoolSearchFragment newInstance(int type) {
        CurrentSchoolSearchFragment fragment = new CurrentSchoolSearchFragment();
        fragment.searchType = type;
        Bundle args = new Bundle();
        args.putInt("searchType", type);
        fragment.setArguments(args);
        StudentApplication.getInstance().inject(fragment);
        return fragment;
    }

    /**
     * Needs the host to be a ProfileActivity; any other host makes the cast throw.
     */
    private void setActivityColor(int color) {
        ProfileActivity act = (ProfileActivity) getActivity();
        act.setWindowBackground(color);
    }

    /**
     * Returns the superclass answer unchanged and, when it is true, also tags the host with the
     * screen name for this search type.
     */
    @Override
    protected final boolean hasBaseActivity() {
        if (super.hasBaseActivity()) {
            if (searchType == 0) {
                ((BaseActivity) getActivity()).setCurrentScreen("userProfileSchoolSearchScreen");
            } else if (searchType == 1) {
                ((BaseActivity) getActivity()).setCurrentScreen("userProfileCollegeSearchScreen");
            }

            return true;
        }

        return false;
    }

    @Override
    protected final void initContent() {
        // Leaves ScreenManager alone when it already names either search screen. Only a different
        // screen name is replaced by the one for this type.
        if (!ScreenManager.getCurrentScreen().equals("userProfileCollegeSearchScreen") &&
                !ScreenManager.getCurrentScreen().equals("userProfileSchoolSearchScreen")) {
            if (searchType == 0) {
                ScreenManager.setCurrentScreen("userProfileSchoolSearchScreen");
            } else if (searchType == 1) {
                ScreenManager.setCurrentScreen("userProfileCollegeSearchScreen");
            }
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            // The bundle value wins over the field; a missing key falls back to -1.
            searchType = getArguments().getInt("searchType", -1);
        }
        // Builds the location client on first use; later views only reconnect the existing one.
        if (!locationHelper.hasClient()) {
            locationHelper.buildClient(getActivity());
        } else {
            locationHelper.connectClient();
        }

        View rootView = wrapWithSlidingLayout(inflater, R.layout.fragment_current_school_search, container);
        if (searchType == 0) {
            setupBackToolbar(rootView, "", 2131820565, bus);
        } else if (searchType == 1) {
            setupBackToolbar(rootView, "", 2131820564, bus);
        }
        rootView.findViewById(R.id.toolbar);
        // Back navigation hides the keyboard first and goes back only after a 100 ms delay. The
        // null check covers a fragment that has been detached by the time the delay ends.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getActivity());
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.onBackPressed();
                            }
                        });
                    }
                }, 100);
            }
        });

        // From Lollipop on, the toolbar gets a top margin equal to the status bar height, which
        // pushes it below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setMargins(0,
                    getStatusBarHeight(),
                    0,
                    0);
            toolbar.setLayoutParams(params);
        }
        toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
        Menu menu = toolbar.getMenu();
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The search box is the action view of the toolbar's search menu item, not a view from the
        // layout.
        searchView = (SearchView) searchMenuItem.getActionView();
        // Full width, shown expanded and not iconified, so the box is open as soon as the screen
        // appears.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        searchPlate.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        final SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        ImageView emptyX = (ImageView) searchView.findViewById(R.id.search_close_btn);

        emptyX.setImageResource(R.drawable.ic_emptyx);
        autoComplete.setTypeface(Fonts.getRobotoBlack(getActivity()));
        autoComplete.setTextColor(getResources().getColor(R.color.white_nonalpha));
        autoComplete.setHintTextColor(getResources().getColor(R.color.grey_hint));

        // if the user already has a school, show an auto-query
        if (searchType == 1 && !TextUtils.isEmpty(userHelper.getUser().getUserCollege())) {
            // auto-query here
            String query = StringUtils.keepFirstItem(userHelper.getUser().getUserCollege(), R.string.msg_not_ap);
            // The prefill runs before the text listener is attached at the next
            // setOnQueryTextListener call, so it triggers none of that listener's logic. That is
            // why currentQuery is set by hand and a search is scheduled directly.
            searchView.setQuery(query, true);
            currentQuery = query;
            scheduleSearch();
        } else if (searchType == 0 && !TextUtils.isEmpty(userHelper.getUser().getHighSchool())) {
            // auto-query here
            String query = StringUtils.keepFirstItem(userHelper.getUser().getHighSchool(), R.string.alternative_school_name);
            searchView.setQuery(query, true);
            currentQuery = query;
            scheduleSearch();
        }

        // The return value false from both callbacks leaves the SearchView's default handling in
        // place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // hide keyboard
                hideKeyboard(getActivity());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // previousQuery is updated on every change. For example, deleting "ab" to "a" and
                // then to "" reports "a" as the cleared search text.
                previousQuery = currentQuery;
                currentQuery = query;
                // A search needs at least three characters. One or two characters change nothing
                // on screen, and an empty box shows the empty state and logs the clear.
                if (query.length() > 2) {
                    scheduleSearch();
                } else if (query.length() == 0) {
                    setEmptyState(R.drawable.empty, R.string.search_school_empty_text);
                    setEmptyViewVisible(true);
                    emptyView.setVisibility(View.VISIBLE);
                    HashMap<String, String> eventAttributes = new HashMap<>();
                    eventAttributes.put("searchText", previousQuery);
                    switch (searchType) {
                        case 0:
                            eventAttributes.put("searchType", "highSchool");
                            break;
                        case 1:
                            eventAttributes.put("searchType", "college");
                            break;
                        default:
                            eventAttributes.put("searchType", "-1");
                            break;
                    }
                    analyticsManager.trackEventWithAttributes("userSchoolSearchScreenCleared",
                            eventAttributes);
                }

                return false;
            }
        });

        listView = (ListView) rootView.findViewById(R.id.listView);
        // Blocking focus on row children lets taps reach the list's item click listener.
        listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);

        emptyIcon = (ImageView) rootView.findViewById(R.id.emptyIcon);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        // The empty text matches the type: college text for 1, school text otherwise.
        if (emptyText != null && searchType == 1) {
            emptyText.setText(getString(R.string.search_college_empty_text));
        } else {
            emptyText.setText(getString(R.string.search_school_empty_text));
        }
        return rootView;
    }

    /**
     * Schedules a delayed place search for the current search type.
     */
    final void scheduleSearch() {
        // Clearing the adapter makes taps on rows still on screen be ignored until new results
        // arrive, and stops onStop from reporting a row from old results.
        adapter = null;
        // Removing the pending task before reposting it debounces typing. For example, "lin",
        // "linc" and "linco" typed within 250 ms lead to one search for "linco".
        switch (searchType) {
            case 0:
                handler.removeCallbacks(highSchoolSearchTask);
                handler.postDelayed(highSchoolSearchTask, 250);
                break;
            case 1:
                handler.removeCallbacks(collegeSearchTask);
                handler.postDelayed(collegeSearchTask, 250);
                break;
        }
    }

    /**
     * Both tasks have the same body; keeping two objects lets removeCallbacks cancel only the task
     * for this type.
     */
    private Runnable highSchoolSearchTask = new Runnable() {
        @Override
        public void run() {
            locationHelper.startSearch(currentQuery, getActivity());
        }
    };

    private Runnable collegeSearchTask = new Runnable() {
        @Override
        public void run() {
            locationHelper.startSearch(currentQuery, getActivity());
        }
    };

    /**
     * Invoked when a list of place results is ready.
     */
    public void onEventMainThread(PlacesListReadyEvent event) {
        // Needs at least two cards. The first card is dropped from the event's own list, so four
        // results show three rows, and a single result shows the empty state.
        if (event.getCards() != null && !event.getCards().isEmpty() && event.getCards().size() > 1) {
            // skip the first item
            event.getCards().remove(0);
            showResults(event.getCards());
        } else {
            // show the empty view
            setEmptyState(R.drawable.intro_icon_search, 2131165647);
            setEmptyViewVisible(true);
        }
    }

    public void onEventMainThread(GooglePredictionsFromWebServiceEvent event) {
        // A null event or a non-empty error message shows the empty state. An empty prediction
        // list leaves whatever is on screen unchanged.
        if (event == null || !TextUtils.isEmpty(event.getError())) {
            setEmptyState(R.drawable.intro_icon_search, 2131165647);
            setEmptyViewVisible(true);
            return;
        }
        List<GooglePlaceFromWebServiceGson> googlePlacesList = event.getPredictions().getAllPredictions();
        List<CardObject> cards = new ArrayList<>();
        // Each prediction is wrapped in its own CardObject so the adapter gets the same card type
        // as the other result path.
        for (GooglePlaceFromWebServiceGson place : googlePlacesList) {
            CardObject card = new CardObject();
            card.attachResult(place);
            cards.add(card);
        }

        if (!cards.isEmpty()) {
            showResults(cards);
        }
    }

    public void onEventMainThread(NoResultsReadyEvent event) {
        HashMap<String, String> eventAttributes = new HashMap<>();
        // searchType is added only for 0 or 1; other values send searchText alone.
        eventAttributes.put("searchText", currentQuery);
        if (searchType == 0) {
            eventAttributes.put("searchType", "highSchool");
        } else if (searchType == 1) {
            eventAttributes.put("searchType", "college");
        }

        analyticsManager.trackEventWithAttributes("noUserSchoolSearchResults",
                eventAttributes);
        setEmptyState(R.drawable.intro_icon_search, 2131165647);
        setEmptyViewVisible(true);
        hideKeyboard(getActivity());
    }

    public void onEventMainThread(UserFieldUpdatedEvent event) {
        // A null error means the server accepted the update; any error shows a snackbar and goes
        // back.
        if (event.getError() == null) {
            hideKeyboard(getActivity());

            Pair item;
            if (event.getExtras() != null && !event.getExtras().isEmpty()) {
                // For a college the pair is logged and the back stack pops to the
                // "profileFragment" entry. Flag 0 keeps that entry on screen. A high school choice
                // is logged without popping.
                if (searchType == 1) {
                    item = (Pair) event.getExtras().get("currentCollege");
                    sendSelectionAnalytics(item);
                    getFragmentManager().popBackStack("profileFragment", 0);
                } else if (searchType == 0) {
                    item = (Pair) event.getExtras().get("currentSchool");
                    sendSelectionAnalytics(item);
                }

            }

            // Only the first key the fields map yields decides the next step.
            if (event.getFields() != null && event.getFields().size() > 0) {
                String key = event.getFields().keySet().iterator().next();
                if (key.equalsIgnoreCase("currentSchoolID")) {
                    // if high school, ask for college next
                    ScreenManager.showCurrentSchoolSearch(getFragmentManager(), 1);
                } else if (key.equalsIgnoreCase("currentCollegeID")) {
                    // After a college is saved, the SAT flag and ProfileFragment's pending flag
                    // are set.
                    userHelper.setHasCompletedSat(true);
                    ProfileFragment.helpShiftPending = true;
                }
            }

            // Ends the progress started by ProgressStartEvent when the row was tapped.
            bus.post(new ProgressStopEvent());
        } else {
            PopupWidgetUtils.showShortSnackbar(getView(), getString(R.string.error_please_try_again));
            getActivity().onBackPressed();
        }
    }

    public void onEventMainThread(NavigationDrawerIsOpeningEvent event) {
        hideKeyboard(getActivity());
    }

    public void onEventMainThread(NavigationDrawerCloseEvent event) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits bus delivery to the started window.
        // Results posted while the fragment is stopped never reach it.
        bus.register(this);
        HelpShiftHelper.leaveBreadcrumb("userProfileSchoolSearchScreen");
    }

    @Override
    public void onStop() {
        super.onStop();

        HashMap<String, String> eventAttributes = new HashMap<>();
        // Reports the last visible row only when results are showing and the index is inside the
        // adapter. For example, twelve rows with row 7 last on screen give rowIndex "7". A null
        // adapter turns the position into -1, so no event is sent.
        int position = listView.getLastVisiblePosition();
        if (adapter != null) {
            adapter.getItemId(position);
        } else {
            position = -1;
        }
        // track the last visible row
        int lastVisiblePosition = position;
        if (lastVisiblePosition != -1 && adapter != null && lastVisiblePosition < adapter.getCount()) {
            eventAttributes.put("searchText", currentQuery);
            if (searchType == 0) {
                eventAttributes.put("searchType", "highSchool");
            } else if (searchType == 1) {
                eventAttributes.put("searchType", "college");
            }
            eventAttributes.put("rowIndex", "" + lastVisiblePosition);
            analyticsManager.trackEventWithAttributes("userSchoolSearchScreenHighestRow",
                    eventAttributes);
        }
        bus.unregister(this);
        // Undoes the primary color set in onResume.
        setActivityColor(R.color.grey_page_background);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchType == 0) {
            analyticsManager.trackScreen("userProfileSchoolSearchScreen");
        } else if (searchType == 1) {
            analyticsManager.trackScreen("userProfileCollegeSearchScreen");
        }
        // Runs on every resume, so the screen name is set again after returning from another
        // screen.
        initContent();
        hasBaseActivity();
        setActivityColor(R.color.colorPrimary);
    }

    final void setEmptyState(int iconResource, int textResource) {
        // The icon is applied as the view's background, not its image source.
        emptyIcon.setBackgroundResource(iconResource);
        emptyText.setText(textResource);
    }

    /**
     * The list and the empty view are always shown one at a time, never both.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {

            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void showResults(List<CardObject> cards) {
        setEmptyViewVisible(false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getTag();
            }
        };

        // Every result set gets a new adapter, replacing the previous one and its cards.
        adapter = new PlacesSearchListAdapter(cards);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // The adapter is null when a new search has been scheduled since these rows were
                // shown.
                if (adapter == null)
                    return;
                final CardObject object = adapter.getCard(position);
                if (object == null) {
                    PopupWidgetUtils.showShortSnackbar(getView(), getString(R.string.error_please_try_again));
                    getActivity().onBackPressed();
                    return;
                }
                // Cards without a unique id are ignored; only cards with an id go on to the
                // details lookup and the server update.
                if (!TextUtils.isEmpty(object.getUniqueId())) {
                    Activity activity = getActivity();
                    // The class name check guards the casts, so other hosts skip the tap tracking.
                    if (activity != null && activity.getLocalClassName().contains("ProfileActivity")) {
                        ((ProfileActivity) activity).trackNavigationSelection(currentQuery);
                        ((ProfileActivity) activity).setSearchType(searchType);
                        ((ProfileActivity) activity).setRowIndex(selectedPosition);
                        ((ProfileActivity) activity).setTrackSearchTap(isSelectionActive);
                    }
                    final User user = userHelper.getUser();
                    // A missing user stops the tap before the details lookup and the server
                    // update.
                    if (user == null)
                        return;


                    // Place details, used only for analytics, come from the Play Services Places
                    // API when isAdmEnabled is false and Play Services are available. Otherwise
                    // they come from locationHelper.fetchPlaceDetails on a background thread.
                    if (!StudentApplication.getInstance().isAdmEnabled() && LocationHelper.isPlayServicesAvailable(getActivity())) {
                        Timber.d("Getting place details for analytics in normal devices");
                        Places.GeoDataApi.getPlaceById(locationHelper.getClient(), object.getUniqueId())
                                .setResultCallback(new CurrentSchoolResultCallback(CurrentSchoolSearchFragment.this, object, position));
                    } else {
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] params) {
                                Timber.d("Getting place details for analytics in amazon devices");
                                locationHelper.fetchPlaceDetails(object);
                                return null;
                            }
                        }.execute();
                    }

                    // send the selection to the server
                    HashMap<String, Object> fields = new HashMap<>();
                    // The extras pair holds the stored value first and the tapped title second. It
                    // comes back in UserFieldUpdatedEvent, where sendSelectionAnalytics reads it
                    // as old and new.
                    HashMap extras = new HashMap<>();

                    if (searchType == 0) {
                        Pair<String, String> pair = new Pair<>(userHelper.getUser().getHighSchool(), object.getTitle());
                        extras.put("currentSchool", pair);
                        user.setCurrentSchool(object.getTitle());
                        user.setCurrentSchoolID(object.getUniqueId());
                        fields.put("currentSchool", object.getTitle());
                        fields.put("currentSchoolID", object.getUniqueId());
                        // Progress is shown before the request; the successful
                        // UserFieldUpdatedEvent stops it.
                        bus.post(new ProgressStartEvent());
                        apiHelper.updateUserField(fields, "currentSchoolFragment", extras);
                    } else if (searchType == 1) {
                        Pair<String, String> pair = new Pair<>(userHelper.getUser().getUserCollege(), object.getTitle());
                        extras.put("currentCollege", pair);
                        user.setCurrentCollege(object.getTitle());
                        user.setCurrentCollegeID(object.getUniqueId());
                        fields.put("currentCollege", object.getTitle());
                        fields.put("currentCollegeID", object.getUniqueId());
                        bus.post(new ProgressStartEvent());
                        apiHelper.updateUserField(fields, "currentSchoolFragment", extras);
                    }
                }
            }

            ;
        });

    }

    /**
     * Sends analytics for a changed school or college selection
     */
    private void sendSelectionAnalytics(Pair item) {

        if (item != null) {
            HashMap<String, String> eventAttributes = new HashMap<>();
            String oldKey = "";
            String newKey = "";
            String eventName = "";
            String oldValue = "-1";
            String newValue = "-1";
            if (item.first != null) {
                Timber.v("Setting old value to " + item.first.toString());
                oldValue = item.first.toString();
            }
            if (item.second != null) {
                Timber.v("Setting new value to " + item.second.toString());
                newValue = item.second.toString();
            }
            if (searchType == 0) {
                Timber.v("Setting oldSchool, school, and profileScreenCurrentHighSchoolChanged");
                oldKey = "userOldHighSchool";
                newKey = "userHighSchool";
                eventName = "profileScreenCurrentHighSchoolChanged";
                if (AnalyticsConstants.isValidValue(newValue)) {
                    LocalyticsHelper.setOrganizationAttribute("userHighSchool", newValue);
                }
            } else if (searchType == 1) {
                Timber.v("Setting oldCollege, college, and profileScreenCurrentCollegeChanged");
                oldKey = "userOldCollege";
                newKey = "userCollege";
                eventName = "profileScreenCurrentCollegeChanged";
                if (AnalyticsConstants.isValidValue(newValue)) {
                    LocalyticsHelper.setOrganizationAttribute("userCollege", newValue);
                }
            }

            if (!newValue.equals("None")) {
                Timber.v("Sending event!");
                eventAttributes.put(oldKey, oldValue);
                eventAttributes.put(newKey, newValue);
                analyticsManager.trackEventWithAttributes(eventName,
                        eventAttributes);
            } else {
                Timber.d("We don't think we have an update!");
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Does nothing unless a focused view with a window token exists and the input method is
        // active.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Carries the fragment, card and row index from the moment of the tap into the asynchronous
     * place lookup. A successful result is reported to ProfileActivity together with the place's
     * coordinates.
     */
    static class CurrentSchoolResultCallback implements ResultCallback {

        private CardObject card;
        private CurrentSchoolSearchFragment fragment;
        private int position;

        public CurrentSchoolResultCallback(CurrentSchoolSearchFragment fragment,
                                           CardObject card,
                                           int position) {
            this.fragment = fragment;
            this.card = card;
            this.position = position;
        }

        @Override
        public void onResult(Result r) {
            PlaceBuffer places = (PlaceBuffer) r;
            // A failed lookup is only logged; the buffer is still released below.
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Timber.d("Place query did not complete. Error: " +
                        places.getStatus().toString());
            } else {
                // Only the first place in the buffer is used.
                final Place place = places.get(0);
                places.get(0);

                Timber.d("Place details received: " + place.getName());

                LatLng latLng = place.getLatLng();

                // Taps are tracked only when the place has coordinates. searchType, currentQuery
                // and the selection flag are read from the fragment when the callback runs, not
                // when the row was tapped.
                if (latLng != null) {

                    CurrentSchoolSearchFragment fragment = this.fragment;
                    CardObject description = this.card;
                    int position = this.position;
                    int searchType = fragment.searchType;
                    String currentQuery = fragment.currentQuery;
                    boolean showSearchEvent = fragment.isSelectionActive;

                    Activity activity = fragment.getActivity();
                    if (activity != null && activity.getLocalClassName().contains("ProfileActivity")) {
                        ((ProfileActivity) activity).trackSchoolSearchItemTap(description, position, latLng,
                                searchType, currentQuery, showSearchEvent);
                    }

                }
            }
            // Runs on both the failure and success paths, so the buffer is freed either way.
            places.release();
        }

    } // class CurrentSchoolResultCallback

}
