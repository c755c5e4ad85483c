/*
 * Holds one ad unit string, given at construction and exposed read-only through getAdUnit.
 */
package com.fenvalia.student.events;

public class ShowAdEvent {


    private String adUnit;

    public final String getAdUnit() {
        return this.adUnit;
    }

    /**
     * Create a new ShowAdEvent object
     */
    public ShowAdEvent(String adUnit) {
        this.adUnit = adUnit;
    }
}
