/*
 * Stand-in for the legacy Play services Places AutocompleteFilter (play-services-places, not served): the filter
 * type of an autocomplete query (the app passes none).
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
