/*
 * Event carrying a card list, a query string and an integer position, all fixed by the constructor
 * and returned unchanged by the getters.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class CachedListReadyEvent {

    public final List<CardObject> getCards() {
        return cards;
    }

    public final String getQuery() {
        return query;
    }

    public final int getPosition() {
        return position;
    }

    private List<CardObject> cards;
    private String query;
    private int position;

    public CachedListReadyEvent(List<CardObject> cards, String query, int position) {

        this.cards = cards;
        this.query = query;
        this.position = position;
    }
}
