/*
 * Stand-in for the legacy Play services Places AutocompletePredictionBuffer (play-services-places, not served): the status of the
 * query and the AutocompletePredictions it returned; released once read.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds its own copy of the given predictions; release empties that copy, after which getCount is
 * zero and get throws for any index.
 */
public class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {
    private final Status status;
    private List<AutocompletePrediction> items;

    public AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> items) {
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

    public AutocompletePrediction get(int position) {
        if (items.isEmpty() && position == 0) {
            throw new IllegalStateException("No AutocompletePrediction in this buffer");
        }
        return items.get(position);
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return items.iterator();
    }

    public void release() {
        items = new ArrayList<>();
    }
}
