/*
 * Holds one pattern string, set at construction and read back through getPattern.
 */
package com.fenvalia.student.events;

public class SearchPatternChangeEvent {
    private String pattern;

    public SearchPatternChangeEvent(String pattern){
        this.pattern = pattern;
    }

    public final String getPattern() {
        return this.pattern;
    }
}
