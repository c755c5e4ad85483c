/*
 * Event carrying a list of cards, stored and returned as the same reference the constructor
 * received.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class AppendMorePinnedSchoolsEvent {

    public final List<CardObject> getCards() {
        return cards;
    }

    private List<CardObject> cards;

    public AppendMorePinnedSchoolsEvent(List<CardObject> cards) {
        this.cards = cards;
    }
}
