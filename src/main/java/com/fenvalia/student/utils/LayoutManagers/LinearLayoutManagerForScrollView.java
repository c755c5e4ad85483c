/*
 * Makes a RecyclerView size itself to its whole content, for use inside a scrolling parent.
 * Neither axis scrolls. onMeasure asks the recycler for a view for every adapter position and
 * measures each one with getChildSize. It adds the sizes along the orientation axis and takes the
 * cross-axis size from the first item. The recycler passed to onMeasure is the only source of
 * views, and each measured view goes back to it straight away.
 */
package com.fenvalia.student.utils.LayoutManagers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManagerForScrollView extends LinearLayoutManager {

    /**
     * Scratch buffer that getChildSize fills with {width, height} including margins; reused for
     * every item so each measure pass allocates nothing.
     */
    private int[] childSize = new int[2];

    public LinearLayoutManagerForScrollView(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Both axes report no scrolling, so any scrolling is left to the enclosing scroll container.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * Measures every item, not just the visible ones, so the cost grows with getItemCount(); with
     * zero items the result is 0x0 unless a spec is EXACTLY.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int measureModeWidth = View.MeasureSpec.getMode(widthSpec);
        int measureModeHeight = View.MeasureSpec.getMode(heightSpec);
        int measuredWidth = View.MeasureSpec.getSize(widthSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            getChildSize(recycler, i, childWidthSpec, childHeightSpec, childSize);
            // Example for VERTICAL with items 56, 40 and 60 tall: height = 156, and width is the
            // first item's width. HORIZONTAL swaps the roles.
            if (getOrientation() == HORIZONTAL) {
                width += childSize[0];
                if (i == 0)
                    height = childSize[1];
            } else {
                height += childSize[1];
                if (i == 0)
                    width = childSize[0];
            }
        }
        // Only EXACTLY replaces the summed size; AT_MOST and UNSPECIFIED both keep the summed
        // value, so an AT_MOST bound is not applied here.
        switch (measureModeWidth) {
            case View.MeasureSpec.EXACTLY:
                width = measuredWidth;
            default:
                break;
        }
        switch (measureModeHeight) {
            case View.MeasureSpec.EXACTLY:
                height = measuredHeight;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Writes into the caller's array instead of returning one, and leaves it untouched if no view
     * is returned.
     */
    private void getChildSize(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] size) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Padding is passed so a MATCH_PARENT or fixed child gets a spec reduced by this
            // manager's padding, as a ViewGroup would do.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Margins are added so the sums in onMeasure include spacing; a 40px-tall view with
            // top and bottom margins of 8 gives 56.
            size[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            size[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // The view is returned to the recycler after measuring, so the real layout pass can
            // reuse it.
            recycler.recycleView(view);
        }
    }
}
