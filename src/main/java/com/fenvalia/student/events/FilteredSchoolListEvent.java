/*
 * Event carrying a filtered card list; the constructor's cards argument is what getSchools
 * returns.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

public class FilteredSchoolListEvent {

    public final List<CardObject> getSchools() {
        return schools;
    }

    private List<CardObject> schools;

    public FilteredSchoolListEvent(List<CardObject> cards) {
        this.schools = cards;
    }
}
