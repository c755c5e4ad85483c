/*
 * Event carrying cards together with the query string and an integer position; all three are set
 * only in the constructor and read back through getters.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class AppendSearchResultsEvent {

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

    public AppendSearchResultsEvent(List<CardObject> cards, String query, int position) {
        this.cards = cards;
        this.query = query;
        this.position = position;
    }
}
