/*
 * Event carrying a list of cards and a position; the only constructor overwrites the -1 default,
 * so getPosition returns what the sender passed.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.ArrayList;

public class AppendSmartSearchResultsEvent {

    public final ArrayList<CardObject> getCards() {
        return cards;
    }

    public final int getPosition() {
        return position;
    }

    private final ArrayList<CardObject> cards;
    private int position = -1;

    public AppendSmartSearchResultsEvent(final ArrayList<CardObject> cards, final int position) {
        this.cards = cards;
        this.position = position;
    }

}
