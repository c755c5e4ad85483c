package com.fenvalia.student.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import timber.log.Timber;

/**
 * A vertical LinearLayoutManager for lists whose data can change under a running layout (paging, refresh): an
 * inconsistency detected by RecyclerView during layout is logged and the pass skipped instead of crashing.
 */
public class WrappedLinearLayoutManager extends LinearLayoutManager {

    public WrappedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Timber.d(e, "Inconsistent list data during layout");
        }
    }
}
