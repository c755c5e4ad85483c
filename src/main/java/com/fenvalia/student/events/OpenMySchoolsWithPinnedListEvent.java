/*
 * Event carrying pinned school cards plus a tab index. The only constructor fixes the index at 19,
 * so every instance reports the same tab whatever cards it holds.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class OpenMySchoolsWithPinnedListEvent {

    public final List<CardObject> getCards() {
        return cards;
    }

    public final int getTabIndex() {
        return tabIndex;
    }

    private List<CardObject> cards;
    private int tabIndex;

    /**
     * The pinned schools list may be empty.
     * @param cards
     */
    public OpenMySchoolsWithPinnedListEvent(List<CardObject> cards) {
        this.cards = cards;
        tabIndex = 19;
    }
}
