/*
 * Holds the outcome of a search: the full and filtered card lists, the query text and a count. All
 * are fixed at construction and read through getters only.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class SearchListReadyEvent {

    private List<CardObject> filteredCards;
    private List<CardObject> allCards;
    private String query;
    private int count;

    public final List<CardObject> getFilteredCards() {
        return this.filteredCards;
    }

    public final String getQuery() {
        return this.query;
    }

    public final int getCount() {
        return this.count;
    }

    public final List<CardObject> getAllCards() {
        return this.allCards;
    }

    /**
     * Create a new SearchListReadyEvent object
     */
    public SearchListReadyEvent(String query) {
        // The query-only form sets the filtered list to null, leaves the all-cards list at its
        // default null and sets the count to zero.
        this.filteredCards = null;
        this.query = query;
        this.count = 0;
    }

    /**
     * The count is stored as passed, not computed from filteredCards, so it can differ from that
     * list's size.
     */
    public SearchListReadyEvent(List<CardObject> allCards,
                                List<CardObject> filteredCards,
                                String query,
                                int count) {
        this.allCards = allCards;
        this.filteredCards = filteredCards;
        this.query = query;
        this.count = count;
    }
}
