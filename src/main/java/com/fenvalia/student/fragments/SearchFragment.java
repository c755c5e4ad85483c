/*
 * Runs a search screen: a toolbar SearchView above four tabs, schools, places, majors and
 * occupations, each a ResultsListFragment page in a ViewPager. When the query is longer than two
 * characters, the page for the current type gets a delayed Runnable; it first looks in
 * persistenceHelper under the type digit plus the text and posts a CachedListReadyEvent on a hit,
 * otherwise shows progress and starts a network search. The query, type, selected tab and pager
 * state are static, so they outlive a single fragment and newInstanceWithQuery can preset them
 * before the view exists. Between onStart and onStop the fragment listens on the EventBus, where
 * events hide the keyboard, bring the results pager forward or replace the query with a
 * suggestion. Tab changes, cleared searches and the deepest row viewed are reported through
 * analyticsManager.
 */
package com.fenvalia.student.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.events.CachedListReadyEvent;
import com.fenvalia.student.events.HideInitialUiEvent;
import com.fenvalia.student.events.HideKeyboardEvent;
import com.fenvalia.student.events.NavigationDrawerIsOpeningEvent;
import com.fenvalia.student.events.SearchPatternChangeEvent;
import com.fenvalia.student.events.SearchScreenSearchTermCleared;
import com.fenvalia.student.events.ShouldShowProgressWithDelayEvent;
import com.fenvalia.student.events.SuggestionChangeEvent;
import com.fenvalia.student.events.SuggestionItemTapped;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchFragment extends BaseFragment {

    @Inject SchooldApiHelper apiHelper;
    @Inject EventBus bus;
    @Inject DeepLinkHelper deepLinkHelper;
    @Inject LocationHelper locationHelper;
    @Inject PersistenceHelper persistenceHelper;


    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout overlayLayout;
    private TextView searchHintText;
    private SearchView searchView;
    private ArrayList<TextView> tabTextViews = new ArrayList<>();

    /**
     * Written in onPause and onStop and read back in onCreateView only when selectedTab is -1;
     * being static, it carries the page position into the next instance.
     */
    private static Parcelable savedPagerState;

    /**
     * Stays -1 until a query longer than two characters arrives; afterwards it holds the last
     * length seen, so a shorter query can be recognised as a deletion.
     */
    int lastQueryLength = -1;
    /**
     * Shared by all four search tasks, which read it when they run rather than when posted, so a
     * delayed task always searches the latest text.
     */
    public static String searchText = "";
    /**
     * 0 schools, 1 places, 2 majors, 3 careers; the same digit is the prefix of every
     * persistenceHelper key, e.g. type 2 and "bio" give "2bio".
     */
    public static int searchType = 0;
    /**
     * -1 means no tab chosen yet; onCreateView then defaults it to 0 and restores the saved pager
     * state instead of jumping to a tab.
     */
    static int selectedTab = -1;
    String previousSearchText;

    /**
     * True while the overlay hint is in front, false while the results pager is;
     * sendHighestRowAnalytics reports only in the false case.
     */
    private static boolean resultsVisible = true;

    /**
     * Bound to the Looper of the constructing thread; postDelayed plus removeCallbacks let each
     * keystroke cancel the still pending search of the previous one.
     */
    Handler handler = new Handler();
    /**
     * Schools search, cache key prefix "0": a non-empty cached list is posted straight back with
     * type 0, so no network call is made for a term already fetched.
     */
    Runnable schoolsSearchTask = new Runnable() {
        @Override
        public void run() {
            final List<CardObject> cachedSchools = persistenceHelper.getCards("0" + searchText);
            if (cachedSchools != null && cachedSchools.size() > 0) {
                Timber.v("Getting a cached school list for " + searchText);
                bus.post(new CachedListReadyEvent(cachedSchools, searchText, 0));

            } else if(!TextUtils.isEmpty(searchText)) {

                // Reached only when the cache was empty and the text is non-empty; an empty query
                // fetches nothing.
                bus.post(new ShouldShowProgressWithDelayEvent());
                Timber.v("Calling api for school list of " + searchText);
                apiHelper.searchForSchools(searchText, true, false, -1);
            }
        }
    };
    /**
     * Majors search, same flow with cache prefix and event type 2.
     */
    Runnable majorsSearchTask = new Runnable() {
        @Override
        public void run() {
            final List<CardObject> cachedMajors = persistenceHelper.getCards("2" + searchText);
            if (cachedMajors != null && cachedMajors.size() > 0) {
                Timber.v("Getting a cached majors list for " + searchText);
                bus.post(new CachedListReadyEvent(cachedMajors, searchText, 2));

            } else if(!TextUtils.isEmpty(searchText)) {

                bus.post(new ShouldShowProgressWithDelayEvent());
                Timber.v("Calling api for majors list of " + searchText);
                apiHelper.searchForMajors(searchText, true, false, -1);
            }
        }
    };
    /**
     * Occupations search, same flow with cache prefix and event type 3.
     */
    Runnable careersSearchTask = new Runnable() {
        @Override
        public void run() {
            final List<CardObject> cachedOccupations = persistenceHelper.getCards("3" + searchText);
            if (cachedOccupations != null && cachedOccupations.size() > 0) {
                Timber.v("Getting a cached occupations list for " + searchText);
                bus.post(new CachedListReadyEvent(cachedOccupations, searchText, 3));

            } else if(!TextUtils.isEmpty(searchText)) {

                bus.post(new ShouldShowProgressWithDelayEvent());
                Timber.v("Calling api for occupations list of " + searchText);
                apiHelper.searchForOccupations(searchText, true, false, -1);
            }
        }
    };
    /**
     * Places search, cache prefix and event type 1; unlike the others, the fetch runs on a new
     * Thread created for each miss.
     */
    Runnable placesSearchTask = new Runnable() {
        @Override
        public void run() {
            final List<CardObject> cachedPlaces = persistenceHelper.getCards("1" + searchText);
            if (cachedPlaces != null && cachedPlaces.size() > 0) {
                Timber.v("Getting a cached places list for " + searchText);
                bus.post(new CachedListReadyEvent(cachedPlaces, searchText, 1));
            }
            else if(!TextUtils.isEmpty(searchText)){

                bus.post(new ShouldShowProgressWithDelayEvent());
                Timber.v("Calling api for places list of " + searchText);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Timber.v("Running places web service on a background thread!");
                        // Reads the static searchText when the thread runs, which may be newer
                        // than the text checked on the handler thread.
                        locationHelper.fetchPredictions(searchText);
                    }
                }).start();
            }
        }
    };

    /**
     * Set just before a suggestion is written into the SearchView; the next onQueryTextChange
     * consumes it and skips searching and analytics for that one change.
     */
    boolean suppressQueryChange = false;
    public SearchFragment() {
    }

    /**
     * The no-argument constructor injects nothing, so this factory injects through the application
     * graph before returning.
     */
    public static SearchFragment newInstance() {

        SearchFragment f = new SearchFragment();
        StudentApplication.getInstance().inject(f);
        return f;
    }

    /**
     * Sets the static tab and type before the view is built so onCreateView opens that page; an
     * empty input leaves the previous searchText in place, e.g. ("", 2) switches to majors but
     * keeps the old term.
     */
    public static SearchFragment newInstanceWithQuery(String input, int type) {
        selectedTab = type;
        searchType = type;
        SearchFragment f = new SearchFragment();
        StudentApplication.getInstance().inject(f);
        if(!TextUtils.isEmpty(input)){
            searchText = input;
        }
        return f;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // Does nothing when no view has focus or the input method is inactive, so callers may
        // invoke it freely on any event.
        if (view != null && view.getWindowToken() != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected final boolean hasBaseActivity() {

        // Records the screen name on the activity only when the base check passes; the result is
        // passed through unchanged.
        if(super.hasBaseActivity()){
            ((BaseActivity)getActivity()).setCurrentScreen("searchScreen");
            return true;
        }
        return false;
    }

    @Override
    protected final void initContent() {

        // Writes the screen name only when it differs from the current one.
        if(!ScreenManager.getCurrentScreen().equals("searchScreen")){
            ScreenManager.setCurrentScreen("searchScreen");
        }
    }

    /**
     * Bringing the chosen view to the front matters because the overlay and the pager overlap;
     * setVisibility alone would leave the pager hidden behind a gone overlay's siblings' order.
     */
    private void setResultsVisible(boolean visible){
        if(visible) {
            resultsVisible = true;
            overlayLayout.setVisibility(View.VISIBLE);
            overlayLayout.bringToFront();

        } else {

            resultsVisible = false;
            overlayLayout.setVisibility(View.GONE);
            viewPager.bringToFront();
        }
    }

    public static void setSelectedTab(int tab){
        selectedTab = tab;
    }

    public final void restoreSearchState(){

        // Needs onCreateView to have run, since toolbar is set there.
        SearchView f = (SearchView)toolbar.getMenu().findItem(R.id.action_search).getActionView();
        if(selectedTab != -1){
            viewPager.setCurrentItem(selectedTab);

            // Tab TextViews were collected in tab order in onCreateView, so index i is the tab at
            // position i.
            for (int i = 0; i < tabTextViews.size(); i++) {
                TextView tv = tabTextViews.get(i);
                if (tv != null) {
                    if (i == selectedTab) {
                        tv.setTextColor(getResources().getColor(R.color.tabs_selected));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_primary));
                    }
                }
            }
        }
        // Setting the text fires onQueryTextChange as typing would, and submit true also reaches
        // onQueryTextSubmit, which hides the keyboard.
        f.setQuery(searchText, true);
    }

    private void showSchoolsHint(){

        // These four hint helpers may run before onCreateView finds the views, hence the null
        // checks.
        if(searchView != null) {
            searchView.setQueryHint(getString(R.string.hint_schools));
        }
        if(searchHintText != null) {
            searchHintText.setText(getString(R.string.results_schools));
        }
    }

    private void showPlacesHint(){
        if(searchView != null) {
            searchView.setQueryHint(getString(R.string.hint_places));
        }
        if(searchHintText != null) {
            searchHintText.setText(getString(R.string.results_places));
        }
    }

    private void showMajorsHint(){
        if(searchView != null) {
            searchView.setQueryHint(getString(R.string.hint_majors));
        }
        if(searchHintText != null) {
            searchHintText.setText(getString(R.string.results_majors));
        }
    }

    private void showCareersHint(){
        if(searchView != null) {
            searchView.setQueryHint(getString(R.string.hint_occupations));
        }
        if(searchHintText != null) {
            searchHintText.setText(getString(R.string.results_occupations));
        }
    }

    private void sendHighestRowAnalytics(){

        try{
        //send off highest row viewed analytics for the current tab
        if(!resultsVisible) {
            //throws if the current page has no view yet, handled below
            ((FragmentStatePagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem()).getView().findViewById(R.id.recycler);
            // The adapter returns the stored page fragment, which is always a ResultsListFragment
            // since only those are added.
            ResultsListFragment f = (ResultsListFragment) ((FragmentStatePagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
            int highestRow = -1;

            if (f != null && f instanceof ResultsListFragment) {
                highestRow = f.getLastResultRow();
            }

            // -1 means the page reported no row, and then no event is sent.
            if (highestRow != -1) {

                HashMap<String, String> rowParams = new HashMap<>();
                rowParams.put("searchText", searchText);
                switch (searchType) {
                    case 0:
                        rowParams.put("searchType", "schools");
                        break;
                    case 1:
                        rowParams.put("searchType", "places");
                        break;
                    case 2:
                        rowParams.put("searchType", "majors");
                        break;
                    case 3:
                        rowParams.put("searchType", "careers");
                        break;
                }
                rowParams.put("rowIndex", String.valueOf(highestRow));
                // searchType plus searchText concatenates to the same key form used for caching,
                // e.g. 0 and "art" give "0art".
                rowParams.put("resultSource", persistenceHelper.isSecondary(searchType + searchText) ? "secondaryResultsScreen" : "primaryResultsScreen");

                analyticsManager.trackEventWithAttributes("searchScreenResultsHighestRow", rowParams);
            }
        }
    } catch (NullPointerException e){
            // A page without a view yet throws from the lookup above, which ends up here and skips
            // the event.
            Timber.d("Null pointer exception while trying to get last row viewed on search fragment", e.getMessage());
        }
    }

    public final void onTabSelected(int position) {

        // Cancelling all four tasks first ensures a search queued for the previous tab cannot land
        // after the switch.
        handler.removeCallbacks(schoolsSearchTask);
        handler.removeCallbacks(placesSearchTask);
        handler.removeCallbacks(majorsSearchTask);
        handler.removeCallbacks(careersSearchTask);
        ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();

        switch (position) {
            case 0:
                searchType = 0;
                showSchoolsHint();
                // A search is queued only for queries of three or more characters and only when
                // the page is missing, empty or shows results for another term; e.g. if the
                // schools page already holds results for "art" and the text is "art", nothing is
                // posted.
                if (searchText.length() > 2) {
                    ResultsListFragment f;
                    if (adapter != null) {
                        f = (ResultsListFragment) adapter.getItem(0);
                        if (f == null || f.getResultCount() <= 0 || !f.getSearchTerm().equals(searchText)) {
                            handler.postDelayed(schoolsSearchTask, 200L);
                        }
                    } else {
                        handler.postDelayed(schoolsSearchTask, 200L);
                    }
                }
                break;

            case 1:
                searchType = 1;
                showPlacesHint();
                if (searchText.length() > 2) {
                    ResultsListFragment f;
                    if (adapter != null) {
                        f = (ResultsListFragment) adapter.getItem(1);
                        if (f == null || f.getResultCount() <= 0 || !f.getSearchTerm().equals(searchText)) {
                            handler.postDelayed(placesSearchTask, 200L);
                        }
                    } else {
                        handler.postDelayed(placesSearchTask, 200L);
                    }
                }
                break;

            case 2:
                searchType = 2;
                showMajorsHint();
                if (searchText.length() > 2) {
                    ResultsListFragment f;
                    if (adapter != null) {
                        f = (ResultsListFragment) adapter.getItem(2);
                        if (f == null || f.getResultCount() <= 0 || !f.getSearchTerm().equals(searchText)) {
                            handler.postDelayed(majorsSearchTask, 200L);
                        }
                    } else {
                        handler.postDelayed(majorsSearchTask, 200L);
                    }
                }
                break;

            case 3:
                searchType = 3;
                showCareersHint();
                if (searchText.length() > 2) {
                    ResultsListFragment f;
                    if (adapter != null) {
                        f = (ResultsListFragment) adapter.getItem(3);
                        if (f == null || f.getResultCount() <= 0 || !f.getSearchTerm().equals(searchText)) {
                            handler.postDelayed(careersSearchTask, 200L);
                        }
                    } else {
                        handler.postDelayed(careersSearchTask, 200L);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The location client must exist before a places search can call fetchPredictions.
        if(!locationHelper.hasClient()){
            locationHelper.buildClient(getActivity());
        } else {
            locationHelper.connectClient();
        }

        View rootView = wrapWithSlidingLayout(inflater, R.layout.toolbar_tabs_viewpager_layout, container);
        setupBackToolbar(rootView, "", R.menu.menu_search, bus);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout.LayoutParams mToolbarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            // Offsets the toolbar by the status bar height on Lollipop and later so it sits below
            // the status bar.
            mToolbarLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(mToolbarLayoutParams);
        }

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        overlayLayout = (LinearLayout)rootView.findViewById(R.id.search_overlay);
        searchHintText = (TextView)rootView.findViewById(R.id.search_hint_text);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // With four pages, a limit of 4 keeps every page fragment alive when scrolled away, so
        // their result lists persist between tab switches.
        viewPager.setOffscreenPageLimit(4);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getFragmentManager());
        // The order of these calls fixes page index equals searchType, which onTabSelected and the
        // analytics switches rely on.
        adapter.addFragment(ResultsListFragment.newInstance(0), getString(R.string.menu_schools));
        adapter.addFragment(ResultsListFragment.newInstance(1), getString(R.string.menu_places));
        adapter.addFragment(ResultsListFragment.newInstance(2), getString(R.string.menu_majors));
        adapter.addFragment(ResultsListFragment.newInstance(3), getString(R.string.menu_occupations));

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Only a real change counts; the old type is read from selectedTab before it is
                // overwritten. resultSource is computed while searchType still holds the previous
                // tab, because onTabSelected updates it afterwards.
                if(selectedTab != position) {

                    HashMap<String, String> params = new HashMap<>();
                    switch (selectedTab){
                        case 0:
                            params.put("oldSearchType", "schools");
                            break;
                        case 1:
                            params.put("oldSearchType", "places");
                            break;
                        case 2:
                            params.put("oldSearchType", "majors");
                            break;
                        case 3:
                            params.put("oldSearchType", "careers");
                            break;
                    }
                    selectedTab = position;
                    switch(position){
                        case 0:
                            params.put("searchType", "schools");
                            break;
                        case 1:
                            params.put("searchType", "places");
                            break;
                        case 2:
                            params.put("searchType", "majors");
                            break;
                        case 3:
                            params.put("searchType", "careers");
                            break;
                    }

                    //determine result source
                    params.put("resultSource", persistenceHelper.isSecondary(searchType + searchText) ? "secondaryResultsScreen" : "primaryResultsScreen");
                    //on tab selected
                    onTabSelected(position);
                    //add analytics
                    analyticsManager.trackEventWithAttributes("searchScreenSearchTypeChanged", params);


                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            ;});

        toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.primary));
        tabLayout.setupWithViewPager(viewPager);

        // TabLayout's first child is the strip holding one ViewGroup per tab; the TextViews found
        // are restyled and kept for restoreSearchState.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        tabTextViews.clear();

        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Fonts.getRobotoMedium(getActivity()));
                    ((TextView) tabViewChild).setAllCaps(false);
                    tabTextViews.add((TextView) tabViewChild);
                }
            }
        }

        final MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Expands the search field to the full toolbar width and keeps it open rather than
        // collapsed to an icon.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        View decorView = searchView.findViewById(android.support.v7.appcompat.R.id.submit_area);
        // A 0 by 0 size removes the submit area from the layout without touching its visibility.
        decorView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        ImageView icon = (ImageView) searchView.findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        icon.setImageResource(R.drawable.ic_search_secondary_24dp);
        searchAutoComplete.setTypeface(Fonts.getRobotoBlack(getActivity()));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.text_primary));
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.hint_primary));

        // Sets the initial hint from the static type, which may have been preset by
        // newInstanceWithQuery.
        switch(searchType){

            case 0:
                showSchoolsHint();
                break;

            case 1:
                showPlacesHint();
                break;

            case 2:
                showMajorsHint();
                break;

            case 3:
                showCareersHint();
                break;
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                if(!suppressQueryChange) {

                    previousSearchText = searchText;
                    searchText = newText;

                    // One or two characters never search; e.g. "bi" only updates searchText.
                    if (newText.length() > 2) {

                        //if the query got shorter, clear the cached results.
                        //lastQueryLength is not reset to -1 so later deletes
                        //are still detected
                        if(lastQueryLength != -1 && newText.length() < lastQueryLength){
                            // Example: "biol" (length 4) then "bio" (3) gives 3 < 4, so all cached
                            // lists are dropped and the length becomes 3.
                            lastQueryLength = newText.length();
                            persistenceHelper.clearAll();

                        } else {
                            lastQueryLength = newText.length();
                        }

                        // Posted before the delayed task, so listeners learn the new term at once
                        // while the fetch waits.
                        bus.post(new SearchPatternChangeEvent(searchText));

                        switch (searchType) {
                            case 0:
                                // Remove then post is a debounce: typing "bio" then "biol" within
                                // 250 ms runs only the task for "biol".
                                handler.removeCallbacks(schoolsSearchTask);
                                handler.postDelayed(schoolsSearchTask, 250);
                                break;


                            case 1:
                                handler.removeCallbacks(placesSearchTask);
                                handler.postDelayed(placesSearchTask, 250);
                                break;
                            case 2:
                                handler.removeCallbacks(majorsSearchTask);
                                handler.postDelayed(majorsSearchTask, 250);
                                break;

                            case 3:
                                handler.removeCallbacks(careersSearchTask);
                                handler.postDelayed(careersSearchTask, 250);
                                break;
                        }

                    } else if (newText.length() == 0 && !TextUtils.isEmpty(previousSearchText)) {

                        //Log a search text cleared analytics event
                        HashMap<String, String> eventParams = new HashMap<>();
                        // This branch runs only when the field was just emptied from a non-empty
                        // term; the key uses previousSearchText because searchText already holds
                        // the empty text.
                        boolean isSecondary = persistenceHelper.isSecondary(searchType + previousSearchText);
                        switch (searchType) {
                            case 0:
                                eventParams.put("searchType", "schools");
                                break;
                            case 1:
                                eventParams.put("searchType", "places");
                                break;
                            case 2:
                                eventParams.put("searchType", "majors");
                                break;
                            case 3:
                                eventParams.put("searchType", "careers");
                                break;
                        }
                        eventParams.put("searchText", previousSearchText);
                        eventParams.put("resultSource", isSecondary ? "secondaryResultsScreen" : "primaryResultsScreen");
                        analyticsManager.trackEventWithAttributes("searchScreenSearchCleared", eventParams);

                        setResultsVisible(true);
                        persistenceHelper.clearAll();
                        bus.post(new SearchScreenSearchTermCleared());
                        searchText = newText;
                    }
                } else {
                    // A suppressed change is the suggestion written by SuggestionChangeEvent; the
                    // flag is cleared so only that one change is skipped, and no search is queued
                    // for it.
                    suppressQueryChange = false;
                    hideKeyboard(getActivity());
                    previousSearchText = searchText;
                    searchText = newText;
                }

                // Returning false leaves the SearchView's own handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard(getActivity());
                return false;
            }
        });


        if (!TextUtils.isEmpty(searchText)) {
            // Setting a restored term fires onQueryTextChange, so a term of three or more
            // characters queues a search for the current type.
            searchView.setQuery(searchText, false);
        }

        if(selectedTab != -1){
            viewPager.setCurrentItem(selectedTab);
        } else {
            selectedTab = 0;
            // On a first open without a preset tab, the pager returns to the position saved by the
            // previous instance.
            viewPager.onRestoreInstanceState(savedPagerState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(viewPager != null && viewPager.getAdapter() != null) {
            // getItem returns the stored instances, so this reaches the same four page fragments
            // created in onCreateView.
            FragmentStatePagerAdapter fragmentAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
            for (int i = 0; i < fragmentAdapter.getCount(); i++) {
                fragmentAdapter.getItem(i).onStop();
            }
        }
    }

    public void onEventMainThread(HideInitialUiEvent event){
        // Handlers run only while registered between onStart and onStop; this one moves the
        // results pager in front of the overlay.
        setResultsVisible(false);
    }

    public void onEventMainThread(HideKeyboardEvent event){
        hideKeyboard(getActivity());
    }

    public void onEventMainThread(NavigationDrawerIsOpeningEvent event){
        hideKeyboard(getActivity());
    }

    public void onEventMainThread(SuggestionChangeEvent event) {

        // Ignores empty suggestions and ones equal to the current text, so repeating a suggestion
        // does not re-set the query.
        if(!TextUtils.isEmpty(event.getSuggestion()) && !searchText.equals(event.getSuggestion())) {
            suppressQueryChange = true;
            ((SearchView)toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(event.getSuggestion(), false);
            // Matching the length to the suggestion makes a later deletion register; e.g. after
            // "biology" (7), editing to "biolog" (6) clears the cache.
            lastQueryLength = event.getSuggestion().length();
        }
    }

    public void onEventMainThread(SuggestionItemTapped event){

        Timber.d("Received a suggestion tap event, sending highest row");
        hideKeyboard(getActivity());
        // Reports how far the user scrolled before leaving through a suggestion.
        sendHighestRowAnalytics();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored in the static field so the next instance can restore the page.
        savedPagerState = viewPager.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsManager.trackScreen("searchScreen");
        initContent();
        hasBaseActivity();
        // A pending deep link with id 8 is cleared when this screen resumes.
        if(deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 8){
            deepLinkHelper.clear();
        }
        if(!TextUtils.isEmpty(searchText)) {
            // With a term present the results pager is shown, and the pattern event is re-posted
            // only if cards for the current type and term are cached.
            setResultsVisible(false);
            List<CardObject> cards = persistenceHelper.getCards(searchType + searchText);
            if (cards != null && cards.size() > 0) {
                bus.post(new SearchPatternChangeEvent(searchText));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so events arrive only while the
        // fragment is started.
        bus.register(this);
        HelpShiftHelper.leaveBreadcrumb("searchScreen");
        locationHelper.connectClient();
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
        hideKeyboard(getActivity());
        savedPagerState = viewPager.onSaveInstanceState();
        // Runs on every stop as well as on suggestion taps, so the deepest row is reported when
        // leaving the screen.
        sendHighestRowAnalytics();
    }

    /**
     * Keeps its own fragment and title lists; getItem hands back stored instances rather than
     * creating new ones.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Set by every add and destroy so the next getCount notifies observers once.
         */
        private boolean dirty = false;

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final Fragment getItem(int position) {

            return fragments.get(position);
        }

        public final void addFragment(Fragment fragment, String title) {

            dirty = true;
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {

            dirty = true;
            super.destroyItem(container, position, object);
        }

        @Override
        public final Parcelable saveState() {
            // With no adapter state, the pager state saved by the fragment carries the page
            // position but no page fragment states.
            return null;
        }

        @Override
        public final CharSequence getPageTitle(int position) {

            return titles.get(position);
        }

        /**
         * Return the number of views available.
         */
        @Override
        public final int getCount() {

            // The flag is cleared before notifying so that notifyDataSetChanged, which can call
            // getCount again, does not notify a second time.
            if(dirty) {
                dirty = false;
                notifyDataSetChanged();
            }
            return fragments.size();
        }
    }
}
