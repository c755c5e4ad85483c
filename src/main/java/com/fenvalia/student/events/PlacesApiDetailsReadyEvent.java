/*
 * Event wrapping a Place from the Google Places API, returned unchanged by getPlace.
 */
package com.fenvalia.student.events;

import com.google.android.gms.location.places.Place;

public class PlacesApiDetailsReadyEvent {

    public final Place getPlace() {
        return place;
    }

    private Place place;

    public PlacesApiDetailsReadyEvent(Place p) {
        place = p;
    }
}
