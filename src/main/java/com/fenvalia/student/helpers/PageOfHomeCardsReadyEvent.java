/*
 * Event object that carries one page of home cards, optionally with section ids; the one-argument
 * constructor leaves sectionIds null, and both constructors store the given collections without
 * copying them.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.model.base.CardObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PageOfHomeCardsReadyEvent {

    private List<CardObject> cards;

    private Set<Integer> sectionIds;

    public PageOfHomeCardsReadyEvent(ArrayList<CardObject> cards) {
        this.cards = cards;
    }

    public PageOfHomeCardsReadyEvent(ArrayList<CardObject> cards, Set<Integer> sectionIds) {
        this.cards = cards;
        this.sectionIds = sectionIds;
    }

    public final List<CardObject> getCards() { return cards; }

    public final Set<Integer> getSectionIds() { return sectionIds; }
}
