/*
 * Serves the widget's pageViews list to a ViewPager. Each page is the list's view itself, added to
 * the container on instantiate and removed on destroy, so the page key and the page view are the
 * same object.
 */
package com.fenvalia.student.widgets;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PagerWidget$ContentPagerAdapter extends PagerAdapter {
    private PagerWidget widget;

    public PagerWidget$ContentPagerAdapter(PagerWidget widget) {
        this.widget = widget;
    }

    @Override
    public final Object instantiateItem(ViewGroup collection, int position) {
        // The list is read at call time, so pageViews must be set before the pager asks for items;
        // setup stores it before setAdapter.
        View view = this.widget.pageViews.get(position);
        collection.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return this.widget.pageViews.size();
    }
}
