/*
 * Stand-in for the legacy Play services Places PlaceBuffer (play-services-places, not served): the status of the
 * query and the Places it returned; released once read.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaceBuffer implements Result, Iterable<Place> {
    private final Status status;
    private List<Place> items;

    public PlaceBuffer(Status status, List<Place> items) {
        this.status = status;
        this.items = new ArrayList<>(items);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return items.size();
    }

    public Place get(int position) {
        if (items.isEmpty() && position == 0) {
            throw new IllegalStateException("No Place in this buffer");
        }
        return items.get(position);
    }

    @Override
    public Iterator<Place> iterator() {
        return items.iterator();
    }

    public void release() {
        items = new ArrayList<>();
    }
}
