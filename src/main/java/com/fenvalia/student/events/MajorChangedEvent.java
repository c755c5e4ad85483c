/*
 * Event carrying the newly chosen CipCode, returned unchanged by getMajor.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.gson.CipCode;

public class MajorChangedEvent {


    public final CipCode getMajor() {
        return major;
    }

    private CipCode major;

    public MajorChangedEvent(CipCode major) {
        this.major = major;
    }

}
