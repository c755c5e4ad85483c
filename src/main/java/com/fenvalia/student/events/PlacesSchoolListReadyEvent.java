/*
 * Holds a list of card objects with the search term and location that go with it, plus an optional
 * label and a request code. The constructor used sets the request code.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class PlacesSchoolListReadyEvent {

    private List<CardObject> cards;
    private String label;
    private String searchTerm;
    private String location;
    private int requestCode;

    public final List<CardObject> getCards() {
        return this.cards;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getSearchTerm() {
        return this.searchTerm;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    /**
     * The four-argument form stores the label and sets the request code to 13.
     */
    public PlacesSchoolListReadyEvent(List<CardObject> cards, String label, String searchTerm, String location){
        this.cards = cards;
        this.label = label;
        this.searchTerm = searchTerm;
        this.location = location;
        this.requestCode = 13;
    }

    /**
     * The three-argument form leaves the label null and sets the request code to 16, so
     * getRequestCode shows which form built the event.
     */
    public PlacesSchoolListReadyEvent(List<CardObject> cards, String searchTerm, String location) {
        this.cards = cards;
        this.searchTerm = searchTerm;
        this.location = location;
        this.requestCode = 16;
    }
}
