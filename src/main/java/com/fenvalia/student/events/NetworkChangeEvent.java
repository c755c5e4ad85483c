/*
 * Event reporting connectivity; the only constructor always replaces the false default with its
 * argument.
 */
package com.fenvalia.student.events;

public class NetworkChangeEvent {

    public final boolean getConnected() {
        return connected;
    }

    private boolean connected = false;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }
}
