package com.fenvalia.student.fragments;

import com.fenvalia.student.model.gson.CipCode;

import java.util.Comparator;

/**
 * Orders majors by alias when both have one, otherwise by title
 */
class MajorSelectorFragment$3 implements Comparator<CipCode> {
    @Override
    public int compare(final CipCode object1, final CipCode object2) {
        // Aliases are compared only when both rows have one; a mixed pair falls back to titles, so
        // getTitle must not be null.
        if (object1.getAlias() != null && object2.getAlias() != null)
            return object1.getAlias().compareToIgnoreCase(object2.getAlias());
        else
            return object1.getTitle().compareToIgnoreCase(object2.getTitle());
    }
}
