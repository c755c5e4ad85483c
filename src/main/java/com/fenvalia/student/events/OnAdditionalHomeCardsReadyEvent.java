package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

/**
 * This event returns a list of home cards that are expected to come after the initial cards have
 * been presented to the user.
 *
 */
public class OnAdditionalHomeCardsReadyEvent {

    /**
     * The list is held as given, so the sender and handlers share one instance.
     */
    public final List<CardObject> getCards() {
        return cards;
    }

    private List<CardObject> cards;

    public OnAdditionalHomeCardsReadyEvent(List<CardObject> cards){
        this.cards = cards;
    }
}
