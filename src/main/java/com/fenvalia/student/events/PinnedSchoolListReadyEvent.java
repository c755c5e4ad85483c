/*
 * Event carrying pinned schools as a HashMap from Integer keys to holders; the map reference is
 * stored and returned as passed.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.FavoriteSchoolHolder;

import java.util.HashMap;

public class PinnedSchoolListReadyEvent {

    public final HashMap<Integer, FavoriteSchoolHolder> getSchools() {
        return schools;
    }

    private HashMap<Integer, FavoriteSchoolHolder> schools;

    public PinnedSchoolListReadyEvent(HashMap<Integer, FavoriteSchoolHolder> schools) {
        this.schools = schools;
    }
}
