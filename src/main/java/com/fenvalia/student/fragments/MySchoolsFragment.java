/*
 * Screen listing the user's saved schools as cards, with sharing, search and paging. Incoming card
 * lists are filtered against User.getMySchools() into mySchoolCards, which backs a
 * CardListAdapter. EventBus events, received only between onStart and onStop, replace the list,
 * append pages, or open a tapped school's profile. Listener classes in this package read and write
 * the fragment's package-visible fields, and onStop sends pending saved-school changes and the
 * viewing analytics.
 */
package com.fenvalia.student.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.adapters.CardListAdapter;
import com.fenvalia.student.events.AppendMorePinnedSchoolsEvent;
import com.fenvalia.student.events.MetadataUrlReadyEvent;
import com.fenvalia.student.events.OpenMySchoolsWithPinnedListEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SingularSchoolReadyEvent;
import com.fenvalia.student.events.SortingOptionChangedEvent;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class MySchoolsFragment extends CardListFragment {
    /**
     * Every card received, including cards not in the saved map; refreshCardList filters these
     * into mySchoolCards, the list the adapter shows.
     */
    List<CardObject> cards;
    private List<CardObject> mySchoolCards;
    @Inject
    UserHelper userHelper;
    @Inject
    DeepLinkHelper deepLinkHelper;
    private RelativeLayout emptyView;
    /**
     * Paging state shared with the scroll listener: isLoading blocks repeat requests,
     * lastItemCount is the item count when the last load finished, and loadThreshold moves the
     * trigger point earlier in that listener's check.
     */
    boolean isLoading = false;
    int lastItemCount = 0, totalCount, visibleCount, pageIndex, loadThreshold = 7;
    private RecyclerView.OnChildAttachStateChangeListener attachListener;
    private RecyclerView.OnScrollListener scrollListener;
    long lastClickTime = 0L;
    @Inject
    ScreenManager screenManager;
    @Inject
    SchooldApiHelper apiHelper;
    @Inject
    EventBus bus;
    @Inject
    PopupWidgetUtils popups;
    /**
     * Clears the map it is given and refills it with the two parent attributes, so each caller
     * here passes a fresh map and adds its own keys afterwards.
     */
    private static HashMap addSchoolListParams(HashMap<String, String> params) {
        params.clear();
        params.put("parentType", "mySchools");
        params.put("parentID", "mySchools");
        return params;
    }

    /**
     * The cards are kept unfiltered here and only filtered and shown once onCreateView calls
     * refreshCardList.
     */
    public static MySchoolsFragment newInstance(List<CardObject> cardObjects) {
        MySchoolsFragment fragment = new MySchoolsFragment();
        fragment.hasInitialCards = true;
        fragment.cards = cardObjects;
        return fragment;
    }

    /**
     * Store cards and refresh the list view
     *
     */
    private void refreshCardList() {
        if (cards != null) {
            mySchoolCards = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                // Card ids are parsed as integers to match the map keys, so a non-numeric id
                // throws NumberFormatException; cards missing from the saved map are dropped.
                if (User.getMySchools().containsKey(Integer.parseInt(cards.get(i).getUniqueId())))
                    mySchoolCards.add(cards.get(i));
            }
            // emptyView is looked up in onCreateView, so this must not run before the view exists.
            if (mySchoolCards.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (emptyView.getVisibility() == View.VISIBLE)
                    emptyView.setVisibility(View.GONE);
                // Each refresh with at least one card builds a new adapter and replaces the
                // attach listener and scroll listener on the RecyclerView.
                adapter = new CardListAdapter(mySchoolCards, getActivity(), new MySchoolsFragment$3(this), cardOptions, "myschools", 56, "myschools");
                recyclerView.setAdapter(adapter);
                // Removing the previous listeners first keeps one of each attached; without it
                // every refresh would add another scroll listener and send duplicate page
                // requests.
                recyclerView.removeOnChildAttachStateChangeListener(attachListener);
                recyclerView.removeOnScrollListener(scrollListener);
                attachListener = new MySchoolsFragment$4(this);
                scrollListener = new MySchoolsFragment$5(this);
                recyclerView.addOnChildAttachStateChangeListener(attachListener);
                recyclerView.addOnScrollListener(scrollListener);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void setToolbarTitle(String selectedItem) {
        super.setToolbarTitle(selectedItem);
        HashMap<String, String> analyticsParams = addSchoolListParams(new HashMap<String, String>());
        analyticsParams.put("schoolListTitle", "mySchools");
        // The argument is logged as the chosen sort type.
        analyticsParams.put("schoolListSortType", selectedItem);
        analyticsManager.trackEventWithAttributes("schoolListSortTypeChosen", analyticsParams);
    }

    @Override
    protected boolean hasBaseActivity() {
        // The screen name is recorded on the BaseActivity only when the superclass confirms one is
        // attached.
        if (super.hasBaseActivity()) {
            ((BaseActivity) getActivity()).setCurrentScreen("mySchoolsScreen");
            return true;
        }
        return false;
    }

    @Override
    protected void initContent() {
        // The landing event is logged only when the current screen is already "mySchoolsScreen";
        // otherwise the call just sets it, so the event is logged on a later call.
        if (ScreenManager.getCurrentScreen().equals("mySchoolsScreen")) {
            HashMap<String, String> schoolListHashMap = new HashMap<>();
            schoolListHashMap.put("schoolListType", "mySchools");
            schoolListHashMap.put("schoolListId", "mySchools");
            schoolListHashMap.put("schoolListTitle", "My Schools");
            // Deep link id 5 marks a landing from a deep link; onResume clears it after this
            // method runs, so initContent has to read it first.
            if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 5) {
                if (!TextUtils.isEmpty(deepLinkHelper.getReferrer())) {
                    schoolListHashMap.put("deeplinkUrl", deepLinkHelper.getReferrer());
                } else
                    schoolListHashMap.put("deeplinkUrl", "-1");
                schoolListHashMap.put("sourceType", "deepLink");
            } else {
                schoolListHashMap.put("deeplinkUrl", "-1");
                schoolListHashMap.put("sourceType", "mySchools");
            }
            analyticsManager.trackEventWithAttributes("schoolListLanded", schoolListHashMap);

        } else {
            ScreenManager.setCurrentScreen("mySchoolsScreen");
        }
    }


    @Override
    public void onFragmentVisible() {
        // Reloads the full saved list only when the screen manager's refresh flag is set, clearing
        // the flag first so the reload is requested once per flag.
        if (screenManager.isProfileNeedsRefresh()) {
            screenManager.setProfileNeedsRefresh(false);
            apiHelper.getPinnedSchoolCards(true, true, User.getMySchools(), -1);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hasBaseActivity();
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        setupMenuToolbar(view, getString(R.string.my_schools_title), R.menu.my_schools_menu, new MySchoolsFragment$1(this), bus);
        if (view != null) {
            emptyView = (RelativeLayout) view.findViewById(R.id.relativeLayout_emptyView);
        }
        // From Lollipop on, the toolbar gets a top margin equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(params);
        }
        // Runs after emptyView is found because refreshCardList needs it; cards supplied through
        // newInstance appear here.
        refreshCardList();
        bus.post(new ProgressStopEvent());
        floatingActionButton.setOnClickListener(new MySchoolsFragment$2(this));
        return view;
    }

    int clickedRowIndex;

    /**
     * EventBus calls onEventAsync methods on a background thread; only a non-empty URL is logged
     * as a share.
     */
    public void onEventAsync(MetadataUrlReadyEvent event) {
        if (!TextUtils.isEmpty(event.getUrl())) {
            String url = event.getUrl();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("shareURL", url);
            analyticsManager.trackEventWithAttributes("mySchoolsShareButtonTapped", params);
        }
    }


    /**
     * Adds a page to the shown list with the same saved-map filter as refreshCardList, so
     * mySchoolCards and adapter must already exist. isLoading is reset here only when the page has
     * cards, while the scroll listener also resets it once the item count grows.
     */
    public void onEventMainThread(AppendMorePinnedSchoolsEvent event) {
        if (!event.getCards().isEmpty()) {
            isLoading = false;
            for (int i = 0; i < event.getCards().size(); i++) {
                if (User.getMySchools().containsKey(Integer.parseInt(event.getCards().get(i).getUniqueId())))
                    mySchoolCards.add(event.getCards().get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list and returns to the top; an empty event is ignored, which leaves the
     * old list and isLoading as they were.
     */
    public void onEventMainThread(OpenMySchoolsWithPinnedListEvent event) {
        if (!event.getCards().isEmpty()) {
            isLoading = false;
            this.cards = event.getCards();
            refreshCardList();
            recyclerView.scrollToPosition(0);
        }
    }

    public void onEventMainThread(SingularSchoolReadyEvent event) {
        if (event.getSchool() != null) {
            HashMap<String, String> analyticsParams = addSchoolListParams(new HashMap<String, String>());
            analyticsParams.put("deeplinkUrl", "-1");
            // When the school is in the saved map, its saved cipcode is passed to the profile;
            // otherwise null is passed.
            if (User.getMySchools().containsKey(event.getSchool().getIdIpeds())) {
                FavoriteSchoolHolder favSchool = User.getMySchools().get(event.getSchool().getIdIpeds());
                ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), favSchool.getCipcode(), analyticsParams);
            } else {
                ScreenManager.openSchoolProfile(getActivity(), event.getSchool(), null, analyticsParams);
            }

            School school = event.getSchool();
            HashMap<String, String> mShareSchoolParams = addSchoolListParams(new HashMap<String, String>());
            mShareSchoolParams.put("schoolListTitle", "mySchools");
            // The key was just added, so this always moves "mySchools" to parentTitle; the event
            // ends up with parentType, parentID, parentTitle, rowIndex, schoolId and schoolName.
            if (mShareSchoolParams.containsKey("schoolListTitle")) {
                mShareSchoolParams.put("parentTitle", mShareSchoolParams.get("schoolListTitle"));
                mShareSchoolParams.remove("schoolListTitle");
            }
            mShareSchoolParams.put("rowIndex", String.valueOf(clickedRowIndex));
            mShareSchoolParams.put("schoolId", String.valueOf(school.getIdIpeds()));
            mShareSchoolParams.put("schoolName", school.getName());
            analyticsManager.trackEventWithAttributes("schoolCardSchoolTapped", mShareSchoolParams);
        } else {
            // With no school, the progress indicator is stopped and an error toast is shown
            // instead of opening a profile.
            bus.post(new ProgressStopEvent());
            PopupWidgetUtils.showToast(getActivity(), getString(R.string.msg_cannot_open_the_school));
        }
    }

    public void onEventMainThread(SortingOptionChangedEvent event) {
        // A sort change reloads the full saved list with the same arguments as onFragmentVisible.
        apiHelper.getPinnedSchoolCards(true, true, User.getMySchools(), -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsManager.trackScreen("mySchoolsScreen");
        initContent();
        // Clears only deep link id 5, after initContent has logged it, so a later resume is not
        // counted as another deep-link landing.
        if (deepLinkHelper.hasDeepLink()) {
            if (deepLinkHelper.getDeepLinkId() == 5)
                deepLinkHelper.clear();
        }
        // Reloads the saved list when the screen manager reports a pending profile refresh.
        if (screenManager.isProfileRefreshPending()) {
            screenManager.setProfileNeedsRefresh(false);
            apiHelper.getPinnedSchoolCards(true, true, User.getMySchools(), -1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits the onEvent handlers to the time the
        // fragment is started.
        bus.register(this);
        HelpShiftHelper.leaveBreadcrumb("mySchoolsScreen");
    }


    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
        // Pending additions or removals are sent through updatePinnedScools on leaving; the update
        // event lists the remaining saved ids joined by commas and is skipped if none remain.
        if (User.getMySchoolsToRemove().size() > 0 || User.getMySchoolsToSave().size() > 0) {
            apiHelper.updatePinnedScools();
            HashMap<String, String> mySchoolMap = new HashMap<>();
            Set<Integer> savedSchoolIds = new HashSet<>();
            if ((User.getMySchools()).size() > 0) {
                savedSchoolIds.addAll(((User.getMySchools()).keySet()));
                mySchoolMap.put("mySchools", TextUtils.join(",", savedSchoolIds));
                mySchoolMap.put("parentID", "mySchools");
                mySchoolMap.put("parentType", "mySchools");
                mySchoolMap.put("parentTitle", "mySchools");
                analyticsManager.trackEventWithAttributes("mySchoolsUpdated", mySchoolMap);
            }
        }
        HashMap<String, String> lastTrackItemDetails = addSchoolListParams(new HashMap<String, String>());
        lastTrackItemDetails.put("schoolListTitle", "mySchools");
        // The count of distinct viewed cards minus one is used as the row index; for example, 5
        // viewed cards report row 4 with the id from cards.get(4), and nothing is logged when no
        // card was viewed or the index passes the end of cards.
        int itemPos = viewedItems.size() - 1;
        if (cards != null && itemPos != -1 && itemPos < cards.size()) {
            CardObject cardObject = cards.get(itemPos);
            if (cardObject != null) {
                lastTrackItemDetails.put("schoolId", cardObject.getUniqueId());
            }
            lastTrackItemDetails.put("rowIndex", String.valueOf(itemPos));
            analyticsManager.trackEventWithAttributes("schoolListHighestRow", lastTrackItemDetails);
        }
        HashMap<String, String> mShareSchoolParams = addSchoolListParams(new HashMap<String, String>());
        mShareSchoolParams.put("schoolListTitle", "mySchools");
        if (mShareSchoolParams.containsKey("schoolListTitle")) {
            mShareSchoolParams.put("parentTitle", "mySchools");
            mShareSchoolParams.remove("schoolListTitle");
        }
        // Viewed items are sent as one comma-joined string and then cleared, so the next started
        // period reports only cards attached after it.
        if (viewedItems != null && !viewedItems.isEmpty()) {
            String theSet = TextUtils.join(",", viewedItems);
            Timber.d("Items viewed   :" + viewedItems);
            mShareSchoolParams.put("items", theSet);
            analyticsManager.trackEventWithAttributes("schoolsListItemsShown", mShareSchoolParams);
            viewedItems.clear();
        }
    }
    /**
     * Filled by the attach listener with "cardType_objectId" strings and emptied in onStop.
     */
    HashSet viewedItems = new HashSet();
}
