/*
 * Holds the parameters of one API query: a numeric type code, query text, page number, location,
 * country, state, CIP code, IPEDS id, an extra string, cache and refresh flags, and a done marker.
 * Callers can compare it against a later query. Each constructor sets the type code and then
 * either the query text or the two flags. Every other field is filled through setters and
 * otherwise keeps its default. equals first requires matching type codes, then switches on the
 * code to compare only the fields that matter for that type.
 */
package com.fenvalia.student.api;

import android.location.Location;

import timber.log.Timber;

/**
 * Represents the information that was used
 * in making a QUERY via the Schoold API.
 */
public class QueryBackup {

    /**
     * Page number stays -1 until this is called; equals compares it for most query types, so two
     * backups that differ only in page are unequal for those types.
     */
    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Both constructors overwrite this -1; the value selects which fields equals compares and
     * whether equals throws.
     */
    private int queryType = -1;
    /**
     * Only the second constructor can set this; backups built with a query string always report
     * false.
     */
    private boolean fromCache = false;

    /**
     * The empty-string defaults let equals call query.equals, cipCode.equals, ipedsId.equals and
     * state.equals without a null check, as long as no setter stores null.
     */
    private String query = "";
    private String extra = "";
    private int pageNumber= -1;
    private String cipCode = "";
    private String ipedsId = "";
    private String state = "";
    /**
     * Starts false and only markDone changes it; nothing sets it back to false.
     */
    private boolean done = false;

    /**
     * Location and country default to null; equals handles null for both in the geo and country
     * cases.
     */
    private Location location;
    private String country;
    private boolean forceRefresh = false;

    // Use this constructor for queries that carry a query string.
    public QueryBackup(int theQueryType, String theQuery) {
        queryType = theQueryType;
        this.query = theQuery;
    }

    // Use this constructor for queries with no actual arguments.
    public QueryBackup(int theQueryType, boolean fromCache, boolean forceRefresh) {
        queryType = theQueryType;
        this.fromCache = fromCache;
        this.forceRefresh = forceRefresh;
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    public final void setIpedsId(String ipedsId) {this.ipedsId = ipedsId;}

    public final boolean isDone() {
        return done;
    }

    public final void markDone() {
        this.done = true;
    }

    public final void setCipCode(String cipCode) {
        this.cipCode = cipCode;
    }

    public final String getIpedsId() {
        return this.ipedsId;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final String getCipCode() {
        return this.cipCode;
    }

    public final void setExtra(String theExtra) {
        extra = theExtra;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final boolean isFromCache() {
        return this.fromCache;
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not a QueryBackup, including null, is unequal.
        if (o == null || !(o instanceof QueryBackup)) {
            return false;
        }
        boolean result = true;
        QueryBackup newBak = (QueryBackup) o;

        // A differing type code ends the comparison before the switch, so no per-type field check
        // is reached.
        if (newBak.queryType != queryType) {
            return false;
        }
        // Query types without a case here throw, as a reminder to add them.
        switch (queryType) {
            // Query types compared by query text and page number.
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 9:
            case 10:
            case 14:
            case 15:
                // Only query text and page number count here. For example, type 3 with "math" on
                // page 2 equals type 3 with "math" on page 2 whatever their locations or states,
                // but not type 3 with "math" on page 3.
                if (query.equals(newBak.query) && pageNumber == newBak.pageNumber) {
                    Timber.v("We found a query match for " + query + " with important info: " + query +
                            " and page number: " + pageNumber
                    );
                    return result;
                } else {
                    Timber.v("We didn't find a schools by major query match.");
                    result = false;
                }
                return result;

            // Both sides need a non-null location with exactly equal latitude and longitude
            // doubles, plus the same page. A backup with no location therefore never matches under
            // type 0, not even when compared with itself.
            case 0:
                // Check to see if we need to get the next page of results or not.
                if (location == null || newBak.location == null ||
                        location.getLatitude() != newBak.location.getLatitude() ||
                        location.getLongitude() != newBak.location.getLongitude() ||
                        pageNumber != newBak.pageNumber) {
                    Timber.v("We didn't find a schools by geo point match.");
                    result = false;
                } else {
                    Timber.v("We found a schools by geo point match");
                }
                return result;

            // Only the page number is compared; query text and all other fields are ignored.
            case 5:
                if (pageNumber == newBak.pageNumber) {
                    Timber.v("We've found a home query match on pageNumber " + pageNumber);
                } else {
                    Timber.v("We didn't find a home query match.");
                    result = false;
                }
                return result;

            // Only the query text is compared; the page number is ignored, so page 1 and page 5 of
            // the same query match.
            case 6:
                if (query.equals(newBak.query)) {
                    Timber.v("We found a school query match for " + query);
                } else {
                    Timber.v("We didn't find a school query match.");
                    result = false;
                }
                return result;

            case 8:
                // Always treated as a match.
                return result;

            // IPEDS id, CIP code and page must all agree; the query text is ignored.
            case 11:
                if (ipedsId.equals(newBak.ipedsId) && cipCode.equals(newBak.cipCode) && pageNumber == newBak.pageNumber) {
                    Timber.v("We've found a scholarship cards query match with ipedsId " + ipedsId + " with cipcode " + cipCode +
                            " and pageNumber " + pageNumber
                    );
                } else {
                    Timber.v("We didn't find a scholarship cards query match.");
                    result = false;
                }
                return result;

            // Only the query text is compared, and it is logged as the id.
            case 12:
                if (query.equals(newBak.query)) {
                    Timber.v("We found a scholarship detail query match with id " + query);
                } else {
                    Timber.v("We couldn't find a scholarship detail query match.");
                    result = false;
                }
                return result;
            // State and page must both agree; the query text is ignored.
            case 13:
                if (state.equals(newBak.state) && pageNumber == newBak.pageNumber) {
                    Timber.v("We've found a state search match for " + state + " with pageNumber " + pageNumber);
                } else {
                    Timber.v("We didn't find a state search query match.");
                    result = false;
                }
                return result;

            // A null country on this side always gives false. A null country on the other side
            // also gives false, because String.equals(null) returns false.
            case 16:
                if (country != null && country.equals(newBak.country) && pageNumber == newBak.pageNumber) {
                    Timber.v("We found a country match for " + country + " with page number " + pageNumber);
                } else {
                    result = false;
                }
                return result;

            default:
                throw new IllegalStateException("You haven't implemented an EQUALITY for this query backup type!");
        }
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final boolean isForceRefresh() {
        return forceRefresh;
    }

    public final int getQueryType() {
        return queryType;
    }

    public final String getQuery() {
        return query;
    }

    public final String getExtra() {
        return extra;
    }

    public final Location getLocation() {
        return location;
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public final String getState() {
        return state;
    }

    public final String getCountry() {
        return country;
    }
}
