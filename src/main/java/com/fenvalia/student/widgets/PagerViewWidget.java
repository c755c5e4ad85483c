/*
 * LinearLayout widget that shows a ViewPager of labeled dollar amounts with a PagerControlView dot
 * indicator. bind must be called before use: it injects and registers the event bus, inflates the
 * layout, stores the entries, sets up the dots, and attaches a new adapter with a single
 * page-change listener. The adapter and listener read entries, pager, dots, bus and pageType
 * directly from this widget. On detach the pager is emptied, the adapter and pager references are
 * dropped, and the widget leaves the bus.
 */
package com.fenvalia.student.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.events.PagerWidgetSwipedEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class PagerViewWidget extends LinearLayout {
    ViewPager pager;

    /**
     * Each pair holds a string resource id for the label and an amount; amounts of zero or less
     * show a placeholder.
     */
    List<Pair<Integer , Long>> entries;

    PagerControlView dots;

    private PagerViewWidget$ContentPagerAdapter adapter;

    @Inject
    public EventBus bus;

    String pageType;

    public PagerViewWidget(final Context context) {
        super(context);
    }

    public PagerViewWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerViewWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public final int getCurrentItem() {
        // Gives 0 before bind or after detach, when pager is null.
        return this.pager != null ? this.pager.getCurrentItem() : 0;
    }

    public final void bind(final List<Pair<Integer , Long>> entries, final int dotsCount, final String pageType, Activity activity) {

        StudentApplication.getInstance().inject(this);

        // The check avoids registering twice when bind runs again.
        if (!this.bus.isRegistered(this))
            this.bus.register(this);

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first makes a repeated bind replace the inflated layout rather than stack a
        // second one.
        removeAllViews();
        inflater.inflate(R.layout.i_control_semantic, this, true);

        // Stored before the adapter is created, because the adapter's getCount reads this list.
        this.entries = entries;

        dots = (PagerControlView) findViewById(R.id.counter);

        // initialize the control
        dots.setDotsCount(dotsCount);
        dots.setFillColor(getContext().getResources().getColor(R.color.grey_1));
        dots.setBackColor(getContext().getResources().getColor(R.color.black));

        this.pager = (ViewPager)this.findViewById(R.id.pager);

        this.adapter = new PagerViewWidget$ContentPagerAdapter(this);
        this.pager.setAdapter(this.adapter);
        // Dropping older listeners leaves only the one added next, even after repeated binds.
        this.pager.clearOnPageChangeListeners();

        this.pager.addOnPageChangeListener(new PagerViewWidget$WidgetOnPageChangeListener(this, pageType, activity));

        // The adapter reads this field when it builds pages.
        this.pageType = pageType;
    }

    public final String getCurrentTitle() {
        // Before bind or after detach the index is 0, so entries must not be empty.
        return getContext().getString(entries.get(getCurrentItem()).first);
    }

    @Override
    protected void onDetachedFromWindow() {

        if (pager != null) {
            pager.removeAllViews();
            pager.removeAllViewsInLayout();
        }

        adapter = null;
        pager = null;

        super.onDetachedFromWindow();

        if (bus != null && bus.isRegistered(this))
            bus.unregister(this);
    }

    /**
     * The empty handler gives the widget an onEvent method, which EventBus 2 needs for register to
     * succeed.
     */
    public void onEventMainThread(PagerWidgetSwipedEvent event) {
        // nothing to do
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first child is the inflated layout, measured here with this widget's own specs.
        View child = getChildAt(0);
        if (child != null)
            child.measure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;

        if (heightSpec == MeasureSpec.EXACTLY)
            height = heightSize;
        else {
            // is there a child view and if so, how tall is it?
            height = child != null ? child.getMeasuredHeight() : 0;
            // With AT_MOST 500 and a child 620 tall the height is 500; with UNSPECIFIED it stays
            // 620.
            if (heightSpec == MeasureSpec.AT_MOST)
                // no taller than the parent allows
                height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);
    }

    public void setPosition(int value) {
        // Jumps without animation and sets the dot at once instead of waiting for a scroll
        // callback.
        pager.setCurrentItem(value, false);
        dots.setProgress(value);
    }




}
