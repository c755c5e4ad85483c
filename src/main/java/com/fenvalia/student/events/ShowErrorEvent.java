/*
 * Holds one message string, set once in the constructor and read through getMessage.
 */
package com.fenvalia.student.events;

public class ShowErrorEvent {
    private String message;

    public final String getMessage() {
        return this.message;
    }

    public ShowErrorEvent(String message){
        this.message = message;
    }
}
