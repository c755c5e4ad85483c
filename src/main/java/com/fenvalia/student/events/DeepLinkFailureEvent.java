package com.fenvalia.student.events;

/**
 * Carries the message to show when a deep link fails.
 */

public class DeepLinkFailureEvent {

    public final String getMessage() {
        return message;
    }

    /**
     * Held as given; may be null if the caller passes null.
     */
    private String message;

    public DeepLinkFailureEvent(String arg) {
        this.message = arg;
    }
}
