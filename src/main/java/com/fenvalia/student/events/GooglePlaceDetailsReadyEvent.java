/*
 * Event pairing place details from the web service with the card they belong to. The constructor
 * takes details first and card second, and both are read back through getters.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.GooglePlaceDetailsFromWebServiceGson;

public class GooglePlaceDetailsReadyEvent {

    public final GooglePlaceDetailsFromWebServiceGson getDetails() {
        return details;
    }

    public final CardObject getCard() {
        return card;
    }

    private GooglePlaceDetailsFromWebServiceGson details;
    private CardObject card;

    public GooglePlaceDetailsReadyEvent(GooglePlaceDetailsFromWebServiceGson details, CardObject card) {
        this.card = card;
        this.details = details;
    }

}
