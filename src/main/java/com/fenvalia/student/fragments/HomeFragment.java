/*
 * Shows the home cards and keeps the list in step with home-card events from the EventBus.
 * onCreateView wraps the cards list in a CardListAdapter and requests the first page when the list
 * is empty. FirstHomeCardsReadyEvent then replaces the list, and OnAdditionalHomeCardsReadyEvent
 * appends to it. A card tap records the card's school, major and type for the three filter
 * getters, then requests that school.
 */
package com.fenvalia.student.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvalia.student.R;
import com.fenvalia.student.adapters.CardListAdapter;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.events.FirstHomeCardsReadyEvent;
import com.fenvalia.student.events.OnAdditionalHomeCardsReadyEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.SchoolCard;
import com.fenvalia.student.widgets.CardView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * The home feed: the home cards, first page on creation and further pages as the list scrolls. A tapped card is
 * remembered as the call to action whose school, major and category the scholarship screens filter by.
 */
public class HomeFragment extends CardListFragment {
    /** A Helpshift screen was opened from home; set by ScreenManager, read when home is shown again. */
    public static boolean helpShiftPending = false;

    @Inject
    SchooldApiHelper apiHelper;
    @Inject
    EventBus bus;
    @Inject
    AnalyticsManager analyticsManager;

    private String schoolFilter = "-1";
    private String majorFilter = "-1";
    private String ctaCategory = "homeScreen";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the cards from an earlier view of this fragment, so a recreated view shows them
        // again and skips the request below.
        if (cards == null) {
            cards = new ArrayList<>();
        }
        adapter = new CardListAdapter(cards, getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardObject card = ((CardView) v).getCardObject();
                rememberCallToAction(card);
                // The filters are updated even for a card with no unique id; such a card sends no
                // school request.
                if (card != null && card.getUniqueId() != null) {
                    apiHelper.getASchool(card.getUniqueId(), true);
                }
            }
        }, cardOptions, "home", 0, getString(R.string.app_name_schoold));
        recyclerView.setAdapter(adapter);
        if (cards.isEmpty()) {
            refresh();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it, because it is
        // registered only between onStart and onStop.
        bus.register(this);
    }

    @Override
    public void onStop() {
        bus.unregister(this);
        super.onStop();
    }

    /** Loads the first page of home cards again. */
    public void refresh() {
        apiHelper.getHomeCards(true, true, -1);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        analyticsManager.trackScreen("homeScreen");
    }

    /**
     * The whole list is replaced, so a refresh never leaves old cards ahead of the new first page.
     * A null card list leaves the list empty, and a ProgressStopEvent is posted either way.
     */
    public void onEventMainThread(FirstHomeCardsReadyEvent event) {
        cards.clear();
        if (event.getCards() != null) {
            cards.addAll(event.getCards());
        }
        adapter.notifyDataSetChanged();
        bus.post(new ProgressStopEvent());
    }

    /**
     * Example: with 10 cards shown and 5 more arriving, positions 10 to 14 are reported as
     * inserted. An empty or null page changes nothing.
     */
    public void onEventMainThread(OnAdditionalHomeCardsReadyEvent event) {
        List<CardObject> more = event.getCards();
        if (more != null && !more.isEmpty()) {
            int start = cards.size();
            cards.addAll(more);
            adapter.notifyItemRangeInserted(start, more.size());
        }
    }

    private void rememberCallToAction(CardObject card) {
        SchoolCard result = card != null ? card.getResult() : null;
        // A card without a result keeps the previous filters as they were.
        if (result == null) {
            return;
        }
        // Each field falls back to its default on its own. Tapping a card whose result has no cip
        // code therefore sets majorFilter back to "-1", even if an earlier card had set it.
        schoolFilter = result.getObjectId() != null ? result.getObjectId() : "-1";
        majorFilter = result.getCipCode() != null ? result.getCipCode() : "-1";
        ctaCategory = result.getCardType() != null ? result.getCardType() : "homeScreen";
    }

    public String getSchoolFilter() {
        return schoolFilter;
    }

    public String getMajorFilter() {
        return majorFilter;
    }

    public String getCtaCategory() {
        return ctaCategory;
    }
}
