/*
 * Event whose dismissed flag is always true, since no code here ever changes it.
 */
package com.fenvalia.student.events;

public class LocationDialogFragmentDismissedEvent {

    public final boolean getDismissed() {
        return dismissed;
    }

    private boolean dismissed = true;

}
