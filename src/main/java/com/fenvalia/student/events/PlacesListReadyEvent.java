/*
 * Wraps a list of card objects, stored as given to the constructor and returned unchanged by
 * getCards.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.ArrayList;
import java.util.List;

public class PlacesListReadyEvent {

    private List<CardObject> cards;

    public final List<CardObject> getCards() {
        return this.cards;
    }

    public PlacesListReadyEvent(ArrayList cards){
        this.cards = cards;
    }
}
