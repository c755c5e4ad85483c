/*
 * Event carrying the install referrer string exactly as the constructor received it.
 */
package com.fenvalia.student.events;

public class InstallReferrerReceivedEvent {

    public final String getReferrer() {
        return referrer;
    }

    private String referrer;

    public InstallReferrerReceivedEvent(String s) {
        this.referrer = s;
    }

}
