/*
 * Stand-in for the legacy Play services Places Place (play-services-places, not served): the members the app reads.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();


    LatLng getLatLng();

    Place freeze();
}
