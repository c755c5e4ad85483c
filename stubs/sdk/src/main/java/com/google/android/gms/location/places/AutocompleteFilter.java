/*
 * Stand-in for the legacy Play services Places AutocompleteFilter (play-services-places, not served): the type
 * filter of an autocomplete query.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {
    private final int typeFilter;

    public AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public int getTypeFilter() {
        return typeFilter;
    }
}
