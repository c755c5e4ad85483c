/*
 * Wraps one VersionObject passed to the constructor and returns it unchanged from getVersion.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.gson.VersionObject;

public class VersionObjectReceivedEvent {

    private VersionObject version;

    public final VersionObject getVersion() {
        return this.version;
    }

    public VersionObjectReceivedEvent(VersionObject version){
        this.version = version;
    }
}
