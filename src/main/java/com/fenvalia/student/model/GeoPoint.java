package com.fenvalia.student.model;

import android.location.Location;

import java.util.Arrays;
import java.util.List;

/**
 * A location as the API stores it in userLocation: [longitude, latitude] (User reads it back in that order).
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public List<Double> get() {
        return Arrays.asList(longitude, latitude);
    }
}
