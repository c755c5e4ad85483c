/*
 * Item decoration that puts a line drawable between items of a RecyclerView laid out by a
 * LinearLayoutManager. getItemOffsets makes room before every item except the first, and
 * onDrawOver draws the line in that gap. Both methods read the orientation on each call through
 * getListOrientation.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.fenvalia.student.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic height (vertical lists) or width (horizontal lists) is both the gap size and
     * the drawn thickness.
     */
    private Drawable divider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.listDivider
        });
        // The drawable is always taken from the line_divider resource.
        divider = context.getResources().getDrawable(R.drawable.line_divider);
        styledAttributes.recycle();
    }

    /**
     * Any subclass of LinearLayoutManager passes, GridLayoutManager included; other managers cause
     * an IllegalStateException on the first offset or draw call.
     */
    private static int getListOrientation(final RecyclerView recyclerView) {
        if ((recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 gets no gap; a view with no adapter position reports -1 and also gets none.
        if (divider != null && parent.getChildPosition(view) > 0) {
            final int orientation = getListOrientation(parent);
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top = divider.getIntrinsicHeight();
            } else {
                outRect.left = divider.getIntrinsicWidth();
            }
        }
    }

    /**
     * Draws after the children, so the line lies on top of anything drawn into the gap.
     */
    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent,
                           final RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(canvas, parent, state);
            return;
        }

        final int orientation = getListOrientation(parent);
        final int childCount = parent.getChildCount();

        int left;
        int top;
        int right;
        int bottom;
        // The cross-axis bounds are fixed by the parent's padding; the axis along the list is
        // filled in per child inside the loop.
        if (orientation == LinearLayoutManager.VERTICAL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            top = 0;
            bottom = 0;
        } else {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            left = 0;
            right = 0;
        }

        // Starts at child index 1, which is the attached child order and not the adapter position.
        for (int i = 1; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider sits just outside the child's margin: a top of 200, a margin of 8
                // and a height of 2 give bounds from 190 to 192.
                bottom = child.getTop() - params.topMargin;
                top = bottom - divider.getIntrinsicHeight();
            } else {
                // Horizontal version of the vertical case: a child left of 300, a margin of 8 and
                // a width of 2 give bounds from 290 to 292.
                right = child.getLeft() - params.leftMargin;
                left = right - divider.getIntrinsicWidth();
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
