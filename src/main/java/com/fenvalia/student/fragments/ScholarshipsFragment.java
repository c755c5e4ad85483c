/*
 * Shows a scrollable list of scholarship cards, pages in more cards as the user nears the end, and
 * reports what the user saw. `newInstance` supplies the starting cards and an attribute map;
 * `onCreateView` reads the school id, cipcode and parent type from that map and builds the adapter
 * over the shared `scholarshipCards` list. The scroll listener asks `apiHelper` for more cards
 * through `applySortingOption`. Cards and loader changes arrive as bus events that change that
 * same list or the adapter, and the bus is registered in `onStart` and unregistered in `onStop`.
 * `onStop` also sends the highest-row and items-shown analytics built from the sets filled while
 * scrolling.
 */
package com.fenvalia.student.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.activities.ScholarshipInfoActivity;
import com.fenvalia.student.adapters.ScholarshipListAdapter;
import com.fenvalia.student.events.FirstScholarshipCardsReadyEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ListLoaderShowEvent;
import com.fenvalia.student.events.OnAdditionalScholarshipCardsReadyEvent;
import com.fenvalia.student.events.SingularScholarshipDetailReadyEvent;
import com.fenvalia.student.events.SortingOptionChangedEvent;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.base.ScholarshipCardObject;
import com.fenvalia.student.model.gson.ScholarshipItemCard;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.ScholarshipCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ScholarshipsFragment extends ScholarshipCardListFragment {
    @Inject
    UserHelper userHelper;
    /**
     * Both ids start as "-1" and are replaced from `extraAttributes` in `onCreateView`; an
     * `ipedsId` of "-1" leaves `isSchoolList` false, so the list counts as a general one.
     */
    private String ipedsId = "-1", cipCode = "-1", pageTitle;
    /**
     * Raw map whose keys are read as "ipedsId", "cipcode", "schoolName" and "parentType"; note the
     * lower-case "cipcode" key here versus the "cipCode" analytics key.
     */
    private HashMap extraAttributes;
    /**
     * The adapter wraps this same list object, so the event handlers change the rows on screen by
     * mutating it and then calling `notifyDataSetChanged`.
     */
    private List<ScholarshipCardObject> scholarshipCards = new ArrayList<>();
    private String parentType, rowIndex;
    private View rootView;
    private boolean isSchoolList = false;


    /**
     * `loadingMore` stops a new page request from firing on every scroll callback until the item
     * count has grown past `lastScrollPosition`.
     */
    boolean loadingMore = false;
    /**
     * With 20 items and 5 visible, a fetch fires once (20 - 5) <= first + 7, that is when the
     * first visible index reaches 8.
     */
    int prefetchThreshold = 7, lastScrollPosition = 0;

    /**
     * `viewedItemKeys` holds "scholarship_<id>" strings and `shownScholarshipIds` holds the bare
     * ids; being sets, scrolling back over a card adds nothing new.
     */
    HashSet viewedItemKeys = new HashSet(),
    shownScholarshipIds = new HashSet();


    public ScholarshipsFragment() {
        // required default constructor
    }

    /**
     * The list is stored by reference, not copied, so the later `clear` and `addAll` calls change
     * the caller's list as well.
     */
    public static ScholarshipsFragment newInstance(ArrayList<ScholarshipCardObject> scholarships, HashMap extraAttributes) {
        ScholarshipsFragment fragment = new ScholarshipsFragment();
        fragment.scholarshipCards = scholarships;
        fragment.extraAttributes = extraAttributes;
        return fragment;
    }

    /***
     * Adds cipCode, schoolId (ipedsId), and scholarship list type
     */
    private HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        params.put("cipCode", cipCode);

        // `schoolId` is added only when the attribute map is non-empty; `String.valueOf` turns a
        // missing `ipedsId` into the text "null".
        if (extraAttributes != null && !extraAttributes.isEmpty()) {
            params.put("schoolId", String.valueOf(extraAttributes.get("ipedsId")));
        }

        // `isSchoolList` is set in `onCreateView`, so this reports the general type until that
        // method has run.
        if (isSchoolList) {
            params.put("scholarshipListType", "schoolScholarshipList");
        } else {
            params.put("scholarshipListType", "generalScholarshipList");
        }
        return params;
    }

    /**
     * Only sort options 5 and 6 request cards; any other option only logs. `reload` is false when
     * paging from the scroll listener, and analytics are sent only when both flags are true and
     * the attribute map is non-empty.
     */
    private void applySortingOption(boolean reload, boolean sendAnalytics) {
        Timber.d("Sorting option:"+apiHelper.getScholarshipSortingOption());
        int sortingOption = apiHelper.getScholarshipSortingOption();
        switch (sortingOption) {
            case 5: // Amount added
            case 6: // Respond By Deadline
                apiHelper.getScholarshipCards(reload, sendAnalytics, -1, ipedsId, cipCode);
                if (reload && sendAnalytics) {
                    HashMap<String, String> params = addCommonParams(new HashMap());
                    // The sort event keeps only the list type and sort type, so the ids added by
                    // `addCommonParams` are taken out again.
                    params.remove("cipCode");
                    params.remove("schoolId");
                    if (extraAttributes != null && !extraAttributes.isEmpty()) {
                        String scholarshipSortType = "";
                        switch (sortingOption) {
                            case 5: // Amount added
                                scholarshipSortType = getString(R.string.sort_order_added);
                                break;
                            case 6: // Respond By Deadline
                                scholarshipSortType = getString(R.string.sort_order_date);
                                break;
                             default:
                                 Timber.d("Not one of the available sort types");
                        }
                        // An empty sort type means no event is sent.
                        if(!scholarshipSortType.isEmpty()) {
                            params.put("scholarshipSortType", scholarshipSortType);
                            analyticsManager.trackEventWithAttributes("scholarshipSortChanged", params);
                        }
                    }
                }
                break;
            default:
                Timber.d("Some other sorting option ");
        }
    }

    /**
     * This only requests the detail; the new screen is opened later, when the
     * `SingularScholarshipDetailReadyEvent` handler gets the result.
     */
    public final void openScholarshipDetail(ScholarshipCardObject scholarshipCardObject) {


        final String scholarshipId = String.valueOf(scholarshipCardObject.getScholarshipId());

        apiHelper.getScholarshipDetail(scholarshipId, true);

    }

    @Override
    protected final boolean hasBaseActivity() {
        // The screen name is recorded on the host activity only when the parent class confirms
        // there is one.
        if (super.hasBaseActivity()) {
            ((BaseActivity) getActivity()).setCurrentScreen("scholarshipListScreen");
            return true;
        }
        return false;
    }

    @Override
    protected final void initContent() {

        // The global current screen is written only when it differs from this list's name.
        if (!ScreenManager.getCurrentScreen().equals("scholarshipListScreen")) {
            ScreenManager.setCurrentScreen("scholarshipListScreen");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Restore previous state (including selected item index and scroll position)

        if (savedInstanceState != null) {
            // `onCreateView` runs before this callback, so `listView` already exists when its
            // saved scroll and selection state is restored.
            listView.onRestoreInstanceState(savedInstanceState.getParcelable("listViewState"));
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // When the map is non-empty it must hold a String under "ipedsId"; a missing value would
        // make the `equals` call below throw.
        if (extraAttributes != null && !extraAttributes.isEmpty()) {
            ipedsId = (String) extraAttributes.get("ipedsId");
            if(!ipedsId.equals("-1")) {
                isSchoolList = true;
            }
            cipCode = (String) extraAttributes.get("cipcode");
            // not being used for anything right now
            extraAttributes.get("schoolName");
            this.parentType = (String) extraAttributes.get("parentType");
        }
        wrapWithSlidingLayout(inflater, R.layout.fragment_scholarship_list, container);

        // A parent type of "General" (any case) gets the menu toolbar, whose item clicks are not
        // consumed; every other parent type, including none, gets the close toolbar.
        if (this.parentType != null && this.parentType.equalsIgnoreCase("General")) {
            setupMenuToolbar(rootView, getString(R.string.scholarship_tab_title), R.menu.scholarship_toolbar_menu, new Toolbar.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(final MenuItem item) {
                    return false;

                }
            }, bus);
        } else {
            // show the close menu
            setupCloseToolbar(rootView, getString(R.string.scholarship_tab_title), R.menu.scholarship_toolbar_menu, null, bus);
        }

        // hax to account for the height of the status bar!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pushes the toolbar down by the status bar height; the cast needs the toolbar to sit
            // directly in an `AppBarLayout`.
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

            lp.setMargins(0, getStatusBarHeight(), 0, 0);

            toolbar.setLayoutParams(lp);
        }

        // A tap reads the card object from the tapped `ScholarshipCardView` itself and opens its
        // detail.
        adapter = new ScholarshipListAdapter(scholarshipCards, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = listView.getPositionForView(v);
                ScholarshipCardObject scholarshipCardObject = ((ScholarshipCardView) v).getCardObject();
                openScholarshipDetail(scholarshipCardObject);
            }


        });

        listView.setAdapter(adapter);

        // get the title of the list
        TextView tvTitle = (TextView) rootView.findViewById(R.id.page_title);
        // The page title comes from the first card and is also saved in the user's scholarship
        // data under "scholarship_school_major", starting a new map when none exists.
        if (scholarshipCards != null && !scholarshipCards.isEmpty()) {
            pageTitle = scholarshipCards.get(0).getPageTitle();
            tvTitle.setText(pageTitle);

            // set meta data in UserAttributes
            HashMap<String, String> scholarshipData = userHelper.getUser().getScholarshipData();
            if(scholarshipData == null || scholarshipData.isEmpty()) {
                scholarshipData = new HashMap<>();
            }
            scholarshipData.put("scholarship_school_major", pageTitle);
            userHelper.getUser().setScholarshipData(scholarshipData);

        }

        // The scroll listener records only the last visible card, so the first two cards are
        // recorded here up front.
        int firstPosition = listView.getFirstVisiblePosition();
        // add the title of the first two cards
        if(scholarshipCards != null && !scholarshipCards.isEmpty()) {
            ScholarshipCardObject firstScholarshipObject = (ScholarshipCardObject) listView.getItemAtPosition(firstPosition);
            String key = "scholarship_" + firstScholarshipObject.getScholarshipId();
            viewedItemKeys.add(key);
            shownScholarshipIds.add(firstScholarshipObject.getScholarshipId());
            // second scholarship item
            if(listView.getAdapter().getCount() > 1) {
                ScholarshipCardObject firstScholarshipObject2 = (ScholarshipCardObject) listView.getItemAtPosition(firstPosition + 1);
                key = "scholarship_" + firstScholarshipObject2.getScholarshipId();
                viewedItemKeys.add(key);
                shownScholarshipIds.add(firstScholarshipObject2.getScholarshipId());
            }

        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {
                // add the last item here
                ScholarshipCardObject scholarshipCardObject = (ScholarshipCardObject) view.getItemAtPosition(view.getLastVisiblePosition());
                if(scholarshipCardObject != null) {
                    String key = "scholarship_" + scholarshipCardObject.getScholarshipId();
                    viewedItemKeys.add(key);
                    shownScholarshipIds.add(scholarshipCardObject.getScholarshipId());
                }

                // Example: the first page has 20 cards and a fetch sets `loadingMore`; when 20
                // more arrive, a total of 40 exceeds 0, so the flag clears and 40 is stored, and
                // the next fetch waits until the first visible index is 28.
                if(loadingMore && totalItemCount > lastScrollPosition) {
                    loadingMore = false;
                    lastScrollPosition = totalItemCount;
                }

               if (!loadingMore &&
                        (totalItemCount - visibleItemCount) <= (firstVisibleItem + prefetchThreshold)) {
                   // Paging call: it appends rather than replaces, and sends no sort analytics.
                   applySortingOption(false, false);  // not reloading/replacing content; don't send out event
                   loadingMore = true;
                }
            }
        });


        // The fragment instance and its fields, including the card list and the viewed sets, are
        // kept across configuration changes.
        setRetainInstance(true);

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void onEventMainThread(FirstScholarshipCardsReadyEvent event) {
        // we trigger a refresh only when our list object is there
        if (adapter != null && listView.getAdapter() != null) {
            if (scholarshipCards != null) {
                // A non-empty list means the cards are being re-sorted: paging state is reset, the
                // contents are replaced, and a fresh adapter is attached. An empty list simply
                // receives the first cards.
                if (!scholarshipCards.isEmpty()) {
                    Timber.d("Called due to change in sorting option");
                    lastScrollPosition = 0;
                    loadingMore = false;
                    scholarshipCards.clear();
                    scholarshipCards.addAll(event.getCards());
                    adapter = new ScholarshipListAdapter(scholarshipCards, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = listView.getPositionForView(v);
                            ScholarshipCardObject scholarshipCardObject = ((ScholarshipCardView) v).getCardObject();
                            openScholarshipDetail(scholarshipCardObject);
                        }
                    });

                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    scholarshipCards.addAll(event.getCards());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onEventMainThread(ListLoaderHideEvent event) {
       // Removing and adding the loader row is left entirely to the adapter.
       adapter.removeLoader();
    }

    @Override
    public void onEventMainThread(ListLoaderShowEvent event) {
        adapter.addLoader();
    }

    /**
     * Appended cards raise the item count, which lets the scroll listener clear `loadingMore` and
     * allow the next page.
     */
    public void onEventMainThread(OnAdditionalScholarshipCardsReadyEvent event) {
        if (event != null) {

            if (event != null && event.getCards() != null && !event.getCards().isEmpty()) {
                Timber.d("Adding "+event.getCards().size()+" more scholarship cards!");
                scholarshipCards.addAll(event.getCards());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(SingularScholarshipDetailReadyEvent event) {
        if (event != null) {

            ScholarshipItemCard scholarshipItemCard = event.getScholarship();

            if (scholarshipItemCard != null) {
                Intent intent = new Intent(getActivity(), ScholarshipInfoActivity.class);
                // The extras reuse the key names this fragment reads from its own attribute map,
                // including the lower-case "cipcode".
                HashMap hasParentTypeToSend = new HashMap();
                hasParentTypeToSend.put("parentType", this.parentType);
                hasParentTypeToSend.put("ipedsId", this.ipedsId);
                hasParentTypeToSend.put("cipcode", this.cipCode);
                intent.putExtra("extraAttributes",  hasParentTypeToSend);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

                // send analytics

                ScholarshipItemCard scholarshipCardObject = apiHelper.getCachedSingleScholarshipInfo();
                HashMap<String, String> params = addCommonParams(new HashMap());

                if (extraAttributes != null && !extraAttributes.isEmpty()) {
                    params.put("scholarshipName", scholarshipCardObject.getScholarshipName());
                    params.put("scholarshipId",String.valueOf(scholarshipCardObject.getScholarshipId()));
                    params.put("scholarshipUrl", scholarshipCardObject.getApplicationUrl());
                    analyticsManager.trackEventWithAttributes("scholarshipListItemTapped", params);
                }
            }
        }
    }

    public void onEventMainThread(SortingOptionChangedEvent event) {
        // A sort change replaces the list and sends the sort analytics event.
        applySortingOption(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsManager.trackScreen("scholarshipListScreen");
        initContent();
        hasBaseActivity();
        // Once this screen is shown, a pending deep link with id 9 is cleared.
        if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 9) {
            deepLinkHelper.clear();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save UI state changes to the savedInstanceState.
        if (listView != null) {
           // Saved under the key that `onActivityCreated` reads back.
           outState.putParcelable("listViewState", listView.onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (bus != null) {
            // Registering here and unregistering in `onStop` means the event handlers run only
            // while the fragment is started.
            bus.register(this);
        }
        // A breadcrumb is left only after `onCreateView` has found a page title.
        if (!TextUtils.isEmpty(pageTitle)) {
           HelpShiftHelper.leaveBreadcrumbWithSource("scholarshipListScreen", pageTitle);
         }
    }

    @Override
    public void onStop() {
        if (bus != null) {
            bus.unregister(this);
        }

        // send some analytics
        HashMap<String, String> params = addCommonParams(new HashMap());
        int lastVisiblePosition = this.getLastVisiblePosition();
        rowIndex = ""+lastVisiblePosition;
        // The highest-row event is sent only when the last visible position is a valid index into
        // the cards; it sends the raw `ipedsId` as `schoolId` and "-1" when there is no parent
        // type.
        if(scholarshipCards != null && lastVisiblePosition != -1 && lastVisiblePosition < scholarshipCards.size() ) {
            params.put("schoolId",ipedsId);

            params.put("cipCode", cipCode);

           if(!TextUtils.isEmpty(parentType)) {
               params.put("parentType", parentType);
           } else {
               params.put("parentType", "-1");
           }

            params.put("rowIndex", rowIndex);
            analyticsManager.trackEventWithAttributes("scholarshipListHighestRow", params);
        }

        // send call for scholarshipItemsShown here

        HashMap<String, String> params2 = addCommonParams(new HashMap());
        // Both sets are joined with commas in the set's own iteration order, not scroll order.
        // This method does not clear them, so a later stop reports everything collected so far.
        if(viewedItemKeys != null && !viewedItemKeys.isEmpty()) {
            String viewedItemsString = TextUtils.join(",", viewedItemKeys);
            String shownIds = TextUtils.join(",",shownScholarshipIds);

            Timber.d("Printing items viewed" + viewedItemsString);

            if (extraAttributes != null && !extraAttributes.isEmpty()) {
                params2.put("items", viewedItemsString);
                params2.put("scholarshipsShown",shownIds);
                analyticsManager.trackEventWithAttributes("scholarshipItemsShown", params2);
            }
        }

        // The parent's stop runs last, after the analytics have been built from the list state.
        super.onStop();

    }
}
