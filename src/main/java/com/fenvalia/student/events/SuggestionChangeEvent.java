/*
 * Holds one suggestion string, set by the constructor and returned by getSuggestion.
 */
package com.fenvalia.student.events;

public class SuggestionChangeEvent {
    private String suggestion;

    public SuggestionChangeEvent(String suggestion){
        this.suggestion = suggestion;
    }

    public final String getSuggestion() {
        return this.suggestion;
    }
}
