/*
 * Event carrying an Android Location; the no-argument constructor leaves it null, so getLocation
 * may return null.
 */
package com.fenvalia.student.events;

import android.location.Location;

public class LocationUpdateEvent {

    public final Location getLocation() {
        return location;
    }

    private Location location;

    public LocationUpdateEvent() {

    }

    public LocationUpdateEvent(Location l) {

        this.location = l;

    }

}
