package com.fenvalia.student.events;

import com.fenvalia.student.model.base.ScholarshipCardObject;

import java.util.ArrayList;

/**
 * This event returns a list of scholarship cards that are expected to come after the initial cards have
 * been presented to the user.
 *
 */
public class OnAdditionalScholarshipCardsReadyEvent {

    /**
     * The list is held as given, not copied, so the sender and handlers share one instance.
     */
    public final ArrayList<ScholarshipCardObject> getCards() {
        return cards;
    }

    private ArrayList<ScholarshipCardObject> cards;

    public OnAdditionalScholarshipCardsReadyEvent(ArrayList<ScholarshipCardObject> cards){
        this.cards = cards;
    }
}
