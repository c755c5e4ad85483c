/*
 * Event carrying a pager position and a direction string; the constructor takes position first,
 * then direction, the reverse of the getter order.
 */
package com.fenvalia.student.events;

public class PagerWidgetSwipedEvent {

    public final String getDirection() {
        return direction;
    }

    public final int getPosition() {
        return position;
    }

    private String direction;
    private int position;

    public PagerWidgetSwipedEvent(int position, String direction) {
        this.position = position;
        this.direction = direction;
    }
}
