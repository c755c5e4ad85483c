/*
 * Event carrying the first scholarship cards in a final field, so the reference cannot change
 * after construction, though the list contents can.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.ScholarshipCardObject;

import java.util.ArrayList;

public class FirstScholarshipCardsReadyEvent {

    public final ArrayList<ScholarshipCardObject> getCards() {
        return cards;
    }

    private final ArrayList<ScholarshipCardObject> cards;

    public FirstScholarshipCardsReadyEvent(ArrayList<ScholarshipCardObject> cards) {
        this.cards = cards;

    }
}
