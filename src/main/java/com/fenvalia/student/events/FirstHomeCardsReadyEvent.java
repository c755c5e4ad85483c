/*
 * Event carrying the first list of home cards, stored and returned as the same reference.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class FirstHomeCardsReadyEvent {

    public final List<CardObject> getCards() {
        return cards;
    }

    private List<CardObject> cards;

    public FirstHomeCardsReadyEvent(List<CardObject> cards){
        this.cards = cards;
    }
}
