/*
 * Keeps the fragment's highestVisibleRow, which reportHighestRow reads, as a high-water mark: when
 * the last visible position passes it, the last completely visible position is stored.
 */
package com.fenvalia.student.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Tracks the deepest row the user has scrolled to
 */
class MajorSelectorFragment$5 extends RecyclerView.OnScrollListener {
    private MajorSelectorFragment fragment;
    MajorSelectorFragment$5(MajorSelectorFragment fragment) {this.fragment = fragment;}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.layoutManager.findLastVisibleItemPosition() > fragment.highestVisibleRow) {
            fragment.highestVisibleRow = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
        }
    }
}
