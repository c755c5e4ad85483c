package com.fenvalia.student.events;

import timber.log.Timber;

/**
 * Signals a broken API. The byte constructor marks the event as broken without logging.
 */
public class BrokenApiEvent {

    /**
     * Stays false for the no-arg constructor.
     */
    private boolean broken = false;

    public final boolean getBroken() {
        return broken;
    }

    public BrokenApiEvent() {
        Timber.d("Broken API event called");
    }

    /**
     * The byte value is ignored; any value marks the event broken.
     */
    public BrokenApiEvent(final byte broken) {
        this.broken = true;
    }
}
