/*
 * Holds a card list, the query that goes with it and a selected index, all supplied by the single
 * constructor.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.ArrayList;

public class SmartSearchListReadyEvent {

    private final ArrayList<CardObject> cards;
    private final String query;
    /**
     * The constructor always replaces the -1 default, so any value here, -1 included, comes from
     * the caller.
     */
    private int selectedIndex = -1;

    public final ArrayList<CardObject> getCards() {
        return this.cards;
    }

    public final String getQuery() {
        return this.query;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }


    public SmartSearchListReadyEvent(ArrayList<CardObject> cards, String query, int selectedIndex) {
        this.cards = cards;
        this.query = query;
        this.selectedIndex = selectedIndex;
    }
}
