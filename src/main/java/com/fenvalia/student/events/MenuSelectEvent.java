/*
 * Event carrying a menu item id, held in a final field.
 */
package com.fenvalia.student.events;

public class MenuSelectEvent {

    public final int getItemId() {
        return itemId;
    }

    private final int itemId;

    public MenuSelectEvent(int itemId) {
        this.itemId = itemId;
    }
}
