/*
 * Event carrying an integer code, returned unchanged by getCode.
 */
package com.fenvalia.student.events;

public class NoResultsReadyEvent {

    public final int getCode() {
        return code;
    }

    private int code;

    public NoResultsReadyEvent(int code) {
        this.code = code;
    }
}
