/*
 * Pairs a ViewBookItemGson item with an integer position, both taken from the constructor. The
 * item field is final; the position field is not, but it has no setter.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.gson.ViewBookItemGson;

public class StatsCTAItemClicked {
    private final ViewBookItemGson item;
    private int position;

    public StatsCTAItemClicked(ViewBookItemGson item, int position) {
        this.item = item;
        this.position = position;
    }

    public final int getPosition(){
        return this.position;
    }

    public final ViewBookItemGson getItem() {
        return this.item;
    }
}
