package com.fenvalia.student.fragments;

import com.fenvalia.student.model.gson.CipCode;

import java.util.Comparator;

/**
 * Orders majors by alias where one is present, otherwise by title
 */
class MajorSelectorFragment$3 implements Comparator<CipCode> {
    @Override
    public int compare(final CipCode object1, final CipCode object2) {
        // Each row sorts by its alias when it has one and by its title otherwise, so
        // getTitle must not be null for rows without an alias.
        final String key1 = object1.getAlias() != null ? object1.getAlias() : object1.getTitle();
        final String key2 = object2.getAlias() != null ? object2.getAlias() : object2.getTitle();
        return key1.compareToIgnoreCase(key2);
    }
}
